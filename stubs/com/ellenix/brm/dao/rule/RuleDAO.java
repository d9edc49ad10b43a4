/*
 * Stand-in for the business-rules engine's com.ellenix.brm.dao.rule.RuleDAO: the engine's own rule
 * tables. A rule (MRS310TB) has versions (MRS320TB: type RS32_3; state RS32_4 0 edit, 1 checked in,
 * 2 deployed) with
 * returns (MRS330TB), parameters (MRS3L0TB), contents (MRS340TB), a query (MRS370TB) and
 * references to other rules (MRS360TB).
 */
package com.ellenix.brm.dao.rule;

import java.math.BigDecimal;
import java.sql.ResultSet;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class RuleDAO extends AbstractLangCdDAO {

	public RuleDAO() throws Exception {
		super();
	}

	public RuleDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet query(String sql, Object... params) throws Exception {
		return executeQuery("brm.RuleDAO", sql, params);
	}

	public int update(String sql, Object... params) throws Exception {
		return dba.executeUpdateUsingId("brm.RuleDAO", sql, params);
	}

	public BigDecimal getMajorVer(BigDecimal ruleId, int minor) throws Exception {
		CacheResultSet rs = query("SELECT MAX(RS32_1) AS RS32_1 FROM MRS320TB WHERE RS31_1 = ?", ruleId);
		rs.next();
		return rs.getBigDecimal("RS32_1");
	}

	public void setState(BigDecimal ruleId, BigDecimal major, int state) throws Exception {
		update("UPDATE MRS320TB SET RS32_4 = ? WHERE RS31_1 = ? AND RS32_1 = ?", state, ruleId, major);
	}

	public CacheResultSet getReturns(BigDecimal ruleId, BigDecimal major) throws Exception {
		return query("SELECT RS31_1, RS32_1, RS33_1, RS33_2, RS33_3, RS33_4 FROM MRS330TB WHERE RS31_1 = ? AND RS32_1 = ? ORDER BY RS33_1", ruleId, major);
	}

	public CacheResultSet getParam(BigDecimal ruleId, BigDecimal major) throws Exception {
		return query("SELECT RS31_1, RS32_1, RS3L_1, RS3L_2, RS3L_3 FROM MRS3L0TB WHERE RS31_1 = ? AND RS32_1 = ? ORDER BY RS3L_1", ruleId, major);
	}

	/** the parameters of the rule's last version */
	public CacheResultSet getParamMax(BigDecimal ruleId) throws Exception {
		return getParam(ruleId, getMajorVer(ruleId, 0));
	}

	public void deleteCTRuleByMajor(BigDecimal ruleId, BigDecimal major) throws Exception {
		update("DELETE FROM MRS340TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
		update("DELETE FROM MRS360TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
	}

	public CacheResultSet getRuleIdByName(Object pkgId, String name) throws Exception {
		return query("SELECT RS31_1 FROM MRS310TB WHERE RS01_1 = ? AND RS31_2 = ?", pkgId, name);
	}

	public CacheResultSet findRuleLastMajor(BigDecimal ruleId) throws Exception {
		return query("SELECT RS32_1, RS32_3 FROM MRS320TB WHERE RS31_1 = ? ORDER BY RS32_1 DESC LIMIT 1", ruleId);
	}

	public CacheResultSet getActiveContentList(BigDecimal ruleId, BigDecimal major) throws Exception {
		return query("SELECT RS34_1, RS34_2, RS34_3, RS34_4 FROM MRS340TB WHERE RS31_1 = ? AND RS32_1 = ? AND RS34_5 = 'Y' ORDER BY RS34_1", ruleId, major);
	}

	public CacheResultSet getQRuleInfo(BigDecimal ruleId, BigDecimal major, BigDecimal content) throws Exception {
		return query("SELECT RS31_1, RS32_1, RS37_1, RS37_2, RS37_3, RS12_1 FROM MRS370TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
	}

	public String getQRuleQuery(BigDecimal ruleId, BigDecimal major, BigDecimal content) throws Exception {
		CacheResultSet rs = getQRuleInfo(ruleId, major, content);
		return rs.next() ? rs.getString("RS37_1") : null;
	}

	public ResultSet getLastEditActiveContentListRs(BigDecimal ruleId) throws Exception {
		return dba.executeQueryUsingId("brm.RuleDAO", "SELECT V.RS32_1, C.RS34_1, V.RS32_2 FROM MRS320TB V JOIN MRS340TB C ON C.RS31_1 = V.RS31_1 AND C.RS32_1 = V.RS32_1"
				+ " WHERE V.RS31_1 = ? AND C.RS34_5 = 'Y' AND V.RS32_1 = (SELECT MAX(RS32_1) FROM MRS320TB WHERE RS31_1 = ?)", new Object[] { ruleId, ruleId });
	}
}
