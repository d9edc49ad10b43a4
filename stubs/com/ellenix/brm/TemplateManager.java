/*
 * Stand-in for the business-rules engine's com.ellenix.brm.TemplateManager: keeps a scenario's
 * template (RT30_1 or RS20_1 of the map) with its settings RT32_* and its returns (RETURN rows).
 */
package com.ellenix.brm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.dao.template.TemplateDAO;

import jspeed.base.jdbc.CacheResultSet;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class TemplateManager {

	private final TemplateDAO dao;
	private final HashMap param;

	public TemplateManager(TemplateDAO dao, HashMap param) {
		this.dao = dao;
		this.param = param;
	}

	/**
	 * a new template of the scenario (RS20_1), with its top rule (named RT32_4, returning CASE) in
	 * the scenario's category: their ids go into the map as RT31_1 and RS31_1
	 */
	public void insertTempl() throws Exception {
		CacheResultSet next = dao.query("SELECT COALESCE(MAX(RT31_1), 0) + 1 AS RT31_1 FROM MRT310TB");
		next.next();
		BigDecimal id = next.getBigDecimal("RT31_1");
		BigDecimal scenario = (BigDecimal) param.get("RS20_1");
		dao.update("INSERT INTO MRT310TB (RT31_1, RT30_1, RT31_2, RT31_3) VALUES (?, ?, ?, 1)", id, scenario, param.get("NAME"));
		param.put("RT31_1", id);
		insertTopRule();
		saveTmpl();
	}

	/** the template's (RT31_1) top rule, named RT32_4 and returning CASE, in the scenario's category (RS20_1) */
	private void insertTopRule() throws Exception {
		ArrayList returns = new ArrayList();
		returns.add(new ArrayList(Arrays.asList(new BigDecimal(2), "CASE", BigDecimal.ZERO)));
		HashMap ruleParam = new HashMap(param);
		ruleParam.remove("RS37_1");
		String name = (String) param.get("RT32_4");
		HashMap rule = new RuleHelper(new RuleDAO(dao.getDBAssistant()), ruleParam, null).insertRule((BigDecimal) param.get("RS20_1"), null, name, BigDecimal.ONE, name, returns, null);
		dao.update("DELETE FROM MRT340TB WHERE RT31_1 = ?", param.get("RT31_1"));
		dao.update("INSERT INTO MRT340TB (RT31_1, RS31_1) VALUES (?, ?)", param.get("RT31_1"), rule.get("RS31_1"));
		param.put("RS31_1", rule.get("RS31_1"));
	}

	/** the map's settings and returns replace the template's; true: its top rule exists, so the rules need no rebuilding */
	public boolean saveTmpl() throws Exception {
		Object id = param.get("RT31_1");
		dao.update("DELETE FROM MRT320TB WHERE RT31_1 = ?", id);
		for (Map.Entry e : (java.util.Set<Map.Entry>) param.entrySet())
			if (e.getKey().toString().startsWith("RT32_") && e.getValue() != null)
				dao.update("INSERT INTO MRT320TB (RT31_1, RT32_1, RT32_2) VALUES (?, ?, ?)", id, e.getKey(), e.getValue().toString());
		List returns = (List) param.get("RETURN");
		if (returns != null) {
			dao.update("DELETE FROM MRT330TB WHERE RT31_1 = ?", id);
			for (int i = 0; i < returns.size(); i++) {
				List row = (List) returns.get(i);
				Object[] values = new Object[] { id, i + 1, null, null, null, null, null };
				for (int c = 0; c < row.size() && c < 5; c++) values[2 + c] = row.get(c) == null ? null : row.get(c).toString();
				dao.update("INSERT INTO MRT330TB (RT31_1, RT31_3, RT33_1, RT33_2, RT33_3, RT33_4, RT33_5, RT33_6) VALUES (?, 1, ?, ?, ?, ?, ?, ?)", values);
			}
		}
		return dao.query("SELECT 1 FROM MRT340TB T JOIN MRS310TB R ON R.RS31_1 = T.RS31_1 WHERE T.RT31_1 = ?", id).next();
	}

	/** the template's top rule made again, deployed when asked */
	public void saveRuleFromTemplate(boolean deploy) throws Exception {
		insertTopRule();
		if (deploy) new RuleHelper(new RuleDAO(dao.getDBAssistant()), param, null).deployRule(true, (BigDecimal) param.get("RS31_1"));
	}
}
