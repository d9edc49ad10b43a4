/*
 * Stand-in for the business-rules engine's com.ellenix.brm.util.ParseHandler: checks that a rule
 * version exists before its query is used.
 */
package com.ellenix.brm.util;

import java.math.BigDecimal;

import com.ellenix.brm.dao.rule.RuleDAO;

public class ParseHandler {

	public ParseHandler(RuleDAO dao, BigDecimal pkgId, BigDecimal ruleId, BigDecimal majorVer, boolean check, int minor) throws Exception {
		if (!dao.findRuleLastMajor(ruleId).next()) throw new Exception("rule " + ruleId + " not found");
	}
}
