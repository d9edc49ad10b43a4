/*
 * Stand-in for the business-rules engine's com.ellenix.brm.dao.template.TemplateDAO: templates
 * (MRT310TB) of a scenario, their settings (MRT320TB), returns (MRT330TB) and the rules made from
 * them (MRT340TB).
 */
package com.ellenix.brm.dao.template;

import java.math.BigDecimal;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TemplateDAO extends AbstractLangCdDAO {

	public TemplateDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet query(String sql, Object... params) throws Exception {
		return executeQuery("brm.TemplateDAO", sql, params);
	}

	public int update(String sql, Object... params) throws Exception {
		return dba.executeUpdateUsingId("brm.TemplateDAO", sql, params);
	}

	public CacheResultSet findByPrimaryKey(BigDecimal templateId) throws Exception {
		return query("SELECT RT31_1, RT30_1, RT31_2, RT31_3 FROM MRT310TB WHERE RT31_1 = ?", templateId);
	}

	public CacheResultSet findByRuleName(BigDecimal pkgId, String name) throws Exception {
		return query("SELECT RT31_1 FROM MRT310TB WHERE RT31_2 = ?", name);
	}

	public CacheResultSet getReturn(BigDecimal templateId, BigDecimal version) throws Exception {
		return query("SELECT RT31_1, RT31_3 AS RT32_1, RT33_1, RT33_2, RT33_3, RT33_4, RT33_5, RT33_6 FROM MRT330TB WHERE RT31_1 = ? AND RT31_3 = ? ORDER BY RT33_1",
				templateId, version);
	}

	/** the rules made from the template, each in its last version */
	public CacheResultSet getCreatedRule(BigDecimal templateId) throws Exception {
		return query("SELECT R.RS31_1, MAX(V.RS32_1) AS RS32_1, R.RS31_2 AS RS32_2 FROM MRT340TB T JOIN MRS310TB R ON R.RS31_1 = T.RS31_1"
				+ " JOIN MRS320TB V ON V.RS31_1 = R.RS31_1 WHERE T.RT31_1 = ? GROUP BY R.RS31_1, R.RS31_2 ORDER BY R.RS31_1", templateId);
	}

	/** the rules made from the templates of a scenario's category, each in its last version */
	public CacheResultSet getCreateRuleMapByCategory(BigDecimal bizId) throws Exception {
		return query("SELECT T.RS31_1, MAX(V.RS32_1) AS RS32_1 FROM MRT310TB P JOIN MRT340TB T ON T.RT31_1 = P.RT31_1 JOIN MRS320TB V ON V.RS31_1 = T.RS31_1"
				+ " WHERE P.RT30_1 = ? GROUP BY T.RS31_1 ORDER BY T.RS31_1", bizId);
	}
}
