/*
 * Stand-in for the business-rules engine's test runner com.ellenix.brm.internal.test.ProgTestRun:
 * runs a program (stored SQL) on given item values, each converted by its parameter type
 * (RS11_4: 1 number, 2 decimal, other text) through the overridable value hooks.
 */
package com.ellenix.brm.internal.test;

import java.math.BigDecimal;
import java.sql.ResultSet;

import com.ellenix.brm.dao.prog.RunProgDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class ProgTestRun {

	public ProgTestRun(BigDecimal ruleId, BigDecimal pkgId, BigDecimal engineId) throws Exception {
	}

	public ProgTestRun(BigDecimal pkgId, BigDecimal engineId) throws Exception {
	}

	public ProgTestRun(BigDecimal pkgId) throws Exception {
	}

	protected String getStrValue(String value) {
		return value;
	}

	protected int getIntValue(String value) {
		return Integer.parseInt(value);
	}

	protected double getFloatValue(String value) {
		return Double.parseDouble(value);
	}

	public CacheResultSet run(String progName, int count, CacheResultSet params, Object[] values) throws Exception {
		DBAssistant dba = new DBAssistant(this);
		try {
			String sql = new RunProgDAO(dba).getProgram(progName);
			Object[] binds = new Object[params.getRowCount()];
			params.initRow();
			for (int i = 0; params.next(); i++) {
				String value = values != null && i < values.length && values[i] != null ? values[i].toString() : null;
				int type = params.getBigDecimal("RS11_4") == null ? 0 : params.getBigDecimal("RS11_4").intValue();
				binds[i] = type == 1 ? (Object) getIntValue(value) : type == 2 ? (Object) getFloatValue(value) : getStrValue(value);
			}
			QueryHelper helper = dba.getQueryHelperBySqlId(null);
			try (ResultSet rs = helper.executeQuery(sql, binds)) {
				return new CacheResultSet(rs);
			}
		} finally {
			dba.close();
		}
	}
}
