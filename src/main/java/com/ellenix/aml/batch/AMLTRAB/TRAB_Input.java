package com.ellenix.aml.batch.AMLTRAB;

/**
 * The run of a transaction-analysis batch: which transactions (procFlag, e.g. ALL) of which days.
 */
public class TRAB_Input {

	private String procFlag;
	private String reportDate;
	private String tradeDate;

	public void setProcFlag(String procFlag) {
		this.procFlag = procFlag;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
}
