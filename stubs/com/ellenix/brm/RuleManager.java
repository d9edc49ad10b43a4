/*
 * Stand-in for the business-rules engine's rule manager: checks a rule version in (RS31_1 of the map).
 */
package com.ellenix.brm;

import java.math.BigDecimal;
import java.util.HashMap;

import com.ellenix.brm.dao.rule.RuleDAO;

public class RuleManager {

	private final RuleDAO dao;
	@SuppressWarnings("rawtypes")
	private final HashMap param;

	@SuppressWarnings("rawtypes")
	public RuleManager(RuleDAO dao, HashMap param) {
		this.dao = dao;
		this.param = param;
	}

	/** the rule's last version is checked in (state 1) */
	public void checkIn() throws Exception {
		BigDecimal ruleId = (BigDecimal) param.get("RS31_1");
		dao.setState(ruleId, dao.getMajorVer(ruleId, 0), 1);
	}
}
