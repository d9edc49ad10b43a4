/*
 * Stand-in for the workflow engine's com.itplus.wf.def.proc.WfprocverModel: a version of a process.
 */
package com.itplus.wf.def.proc;

import java.math.BigDecimal;

public class WfprocverModel {

	private final BigDecimal procverid;
	private final BigDecimal procid;

	public WfprocverModel(BigDecimal procverid, BigDecimal procid) {
		this.procverid = procverid;
		this.procid = procid;
	}

	public BigDecimal getProcverid() {
		return procverid;
	}

	public BigDecimal getProcid() {
		return procid;
	}
}
