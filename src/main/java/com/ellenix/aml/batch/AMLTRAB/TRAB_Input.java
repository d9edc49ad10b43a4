package com.ellenix.aml.batch.AMLTRAB;

/**
 * The run of a transaction-analysis batch: which transactions (procFlag, e.g. ALL) of which days.
 */
public class TRAB_Input {

	private String procFlag;
	private String reportDate;
	private String tradeDate;

	public String getProcFlag() {
		return procFlag;
	}

	public void setProcFlag(String procFlag) {
		this.procFlag = procFlag;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
}
