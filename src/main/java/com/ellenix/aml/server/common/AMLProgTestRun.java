/*
 * Adapts the rule-program test run. The two-argument constructor passes zero as the parent's first
 * argument, and the value helpers map missing input to -1 sentinels.
 */
package com.ellenix.aml.server.common;

import com.ellenix.brm.internal.test.ProgTestRun;

import java.math.BigDecimal;

public class AMLProgTestRun extends ProgTestRun {
	public AMLProgTestRun(BigDecimal pkgId, BigDecimal engineId)
			throws Exception {
		super(new BigDecimal(0), pkgId, engineId);
	}

	public AMLProgTestRun(BigDecimal pkgId) throws Exception {
		super(pkgId);
	}

	protected String getStrValue(String obj) {
		// A whitespace-only string counts as empty here. getIntValue and getFloatValue instead
		// hand " " to the parser, which throws NumberFormatException.
		if (obj == null || "".equals(obj.trim()))
			return "-1";
		else
			return obj;
	}

	protected int getIntValue(String obj) {
		if (obj == null || "".equals(obj))
			return -1;
		else
			return Integer.parseInt(obj);
	}

	protected double getFloatValue(String obj) {
		if (obj == null || "".equals(obj))
			return -1.0;
		else
			return Double.parseDouble(obj);
	}
	
}
