/*
 * Stand-in for the business-rules engine's com.ellenix.brm.RuleHelper: stores rules as it is handed
 * them (RuleDAO's tables) and gives them back; deploying marks a version deployed. The request map
 * carries the content: COND_VAL, DESC, RETURN_VAL (lists, one entry a condition) and the query RS37_1
 * (with RS37_2, RS37_3 and the database RS12_1). No rule language of its own: a program is SQL.
 */
package com.ellenix.brm;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import com.ellenix.brm.dao.prog.RunProgDAO;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.dao.template.TemplateDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.PreparedParameterFactory;
import jspeed.base.query.DBAssistant;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class RuleHelper {

	private RuleDAO dao;
	private HashMap param;

	public RuleHelper() {
	}

	public RuleHelper(RuleDAO dao, HashMap param, HttpSession session) {
		this.dao = dao;
		this.param = param;
	}

	/** a new rule in version 1, with its returns [type, name, length] and parameters [type, name] */
	public HashMap insertRule(BigDecimal bizId, BigDecimal parent, String ruleName, BigDecimal ruleType, String branchName, ArrayList returns, ArrayList params)
			throws Exception {
		CacheResultSet next = dao.query("SELECT COALESCE(MAX(RS31_1), 0) + 1 AS RS31_1 FROM MRS310TB");
		next.next();
		BigDecimal ruleId = next.getBigDecimal("RS31_1");
		dao.update("INSERT INTO MRS310TB (RS31_1, RS01_1, RS20_1, RS31_2, RS31_3, RS31_4, RS31_5) VALUES (?, ?, ?, ?, ?, ?, ?)",
				ruleId, param.get("RS01_1"), bizId, ruleName, ruleType, parent, branchName);
		dao.update("INSERT INTO MRS320TB (RS31_1, RS32_1, RS32_2, RS32_3, RS32_4) VALUES (?, 1, ?, ?, 0)", ruleId, ruleName, ruleType);
		saveReturnsAndParams(ruleId, BigDecimal.ONE, returns, params);
		if (param.get("RS37_1") != null)
			dao.update("INSERT INTO MRS370TB (RS31_1, RS32_1, RS37_1, RS37_2, RS37_3, RS12_1) VALUES (?, 1, ?, ?, ?, ?)",
					ruleId, param.get("RS37_1"), param.get("RS37_2"), param.get("RS37_3"), param.get("RS12_1"));
		HashMap result = new HashMap(param);
		result.put("RS31_1", ruleId);
		result.put("RS32_1", BigDecimal.ONE);
		return result;
	}

	private void saveReturnsAndParams(BigDecimal ruleId, BigDecimal major, List returns, List params) throws Exception {
		for (int i = 0; returns != null && i < returns.size(); i++) {
			List r = (List) returns.get(i);
			dao.update("INSERT INTO MRS330TB (RS31_1, RS32_1, RS33_1, RS33_2, RS33_3, RS33_4) VALUES (?, ?, ?, ?, ?, ?)",
					ruleId, major, i + 1, r.get(0), r.get(1), r.size() > 2 ? r.get(2) : null);
		}
		for (int i = 0; params != null && i < params.size(); i++) {
			List p = (List) params.get(i);
			dao.update("INSERT INTO MRS3L0TB (RS31_1, RS32_1, RS3L_1, RS3L_2, RS3L_3) VALUES (?, ?, ?, ?, ?)", ruleId, major, i + 1, p.get(0), p.get(1));
		}
	}

	private static Object item(Object values, int i) {
		if (!(values instanceof List)) return i == 0 ? values : null;
		Object value = ((List) values).size() > i ? ((List) values).get(i) : null;
		return value instanceof List ? (((List) value).isEmpty() ? null : ((List) value).get(0)) : value;
	}

	private static int count(Object values) {
		return values == null ? 0 : values instanceof List ? ((List) values).size() : 1;
	}

	/** the map's contents (and query) replace those of the rule's last version, in edit state */
	public void saveRuleContentNotHaveMinor(BigDecimal ruleId) throws Exception {
		BigDecimal major = dao.getMajorVer(ruleId, 0);
		dao.update("DELETE FROM MRS340TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
		int n = Math.max(count(param.get("COND_VAL")), Math.max(count(param.get("DESC")), count(param.get("RETURN_VAL"))));
		if (n == 0 && param.get("RS37_1") != null) n = 1; // a query rule's one content is its query
		for (int i = 0; i < n; i++)
			dao.update("INSERT INTO MRS340TB (RS31_1, RS32_1, RS34_2, RS34_3, RS34_4, RS34_5) VALUES (?, ?, ?, ?, ?, 'Y')", ruleId, major,
					item(param.get("COND_VAL"), i), item(param.get("DESC"), i), item(param.get("RETURN_VAL"), i));
		if (param.get("RS37_1") != null) {
			dao.update("DELETE FROM MRS370TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
			dao.update("INSERT INTO MRS370TB (RS31_1, RS32_1, RS37_1, RS37_2, RS37_3, RS12_1) VALUES (?, ?, ?, ?, ?, ?)",
					ruleId, major, param.get("RS37_1"), param.get("RS37_2"), param.get("RS37_3"), param.get("RS12_1"));
		}
		dao.setState(ruleId, major, 0);
	}

	/** as saveRuleContentNotHaveMinor, and the rule now refers to the rules (id to version) given */
	public void saveRuleContentNotParsingNotHaveMinor(BigDecimal ruleId, Object unused, HashMap referRule) throws Exception {
		saveRuleContentNotHaveMinor(ruleId);
		BigDecimal major = dao.getMajorVer(ruleId, 0);
		dao.update("DELETE FROM MRS360TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
		for (Map.Entry e : (java.util.Set<Map.Entry>) (referRule == null ? new HashMap() : referRule).entrySet())
			dao.update("INSERT INTO MRS360TB (RS31_1, RS32_1, RS36_1, RS36_2) VALUES (?, ?, ?, ?)", ruleId, major, e.getKey(), e.getValue());
	}

	/** the parameters (items) of a program */
	public CacheResultSet getProgParam(BigDecimal pkgId, String progName) throws Exception {
		return new RunProgDAO(dao.getDBAssistant()).getParam(progName);
	}

	public void deleteRule(boolean withDeploy, BigDecimal ruleId) throws Exception {
		ArrayList ids = new ArrayList();
		ids.add(ruleId);
		deleteRuleFromDB(dao, ids);
	}

	public void deleteRuleFromDB(RuleDAO ruleDao, ArrayList ruleIds) throws Exception {
		for (Object id : ruleIds)
			for (String table : new String[] { "MRS360TB", "MRS370TB", "MRS340TB", "MRS3L0TB", "MRS330TB", "MRS390TB", "MRS320TB", "MRS310TB" })
				ruleDao.update("DELETE FROM " + table + " WHERE RS31_1 = ?", id);
	}

	/** the rule's last version is deployed; a deleted rule has nothing left deployed */
	public void deployRule(boolean withCheck, BigDecimal ruleId) throws Exception {
		BigDecimal major = dao.getMajorVer(ruleId, 0);
		if (major == null) return;
		dao.setState(ruleId, major, 2);
		dao.update("INSERT INTO MRS390TB (RS31_1, RS32_1, RS39_1) VALUES (?, ?, NOW())", ruleId, major);
	}

	public void deployRules(boolean withCheck, ArrayList ruleIds) throws Exception {
		for (Object id : ruleIds) deployRule(withCheck, (BigDecimal) id);
	}

	/** a new name and returns for the rule's last version */
	public HashMap saveRule(BigDecimal bizId, BigDecimal ruleId, String ruleName, BigDecimal ruleType, String branchName, ArrayList returns, ArrayList params)
			throws Exception {
		BigDecimal major = dao.getMajorVer(ruleId, 0);
		updateRuleName(ruleId, ruleName, branchName);
		dao.update("DELETE FROM MRS330TB WHERE RS31_1 = ? AND RS32_1 = ?", ruleId, major);
		saveReturnsAndParams(ruleId, major, returns, null);
		HashMap result = new HashMap();
		result.put("RS31_1", ruleId);
		result.put("RS32_1", major);
		return result;
	}

	public void updateRuleName(BigDecimal ruleId, String ruleName, String branchName) throws Exception {
		dao.update("UPDATE MRS310TB SET RS31_2 = ?, RS31_5 = ? WHERE RS31_1 = ?", ruleName, branchName, ruleId);
		dao.update("UPDATE MRS320TB SET RS32_2 = ? WHERE RS31_1 = ?", ruleName, ruleId);
	}

	/** deletes the template; gives the ids of the rules made from it */
	public ArrayList deleteTempl(TemplateDAO tmplDao, BigDecimal templateId, boolean withRules) throws Exception {
		ArrayList ids = new ArrayList();
		CacheResultSet rs = tmplDao.getCreatedRule(templateId);
		while (rs.next()) ids.add(rs.getBigDecimal("RS31_1"));
		for (String table : new String[] { "MRT340TB", "MRT330TB", "MRT320TB", "MRT310TB" })
			tmplDao.update("DELETE FROM " + table + " WHERE RT31_1 = ?", templateId);
		return ids;
	}

	/** deletes the rules made for an instance (type and code) */
	public void deleteRuleByInstCd(TemplateDAO tmplDao, BigDecimal instType, String code) throws Exception {
		ArrayList ids = new ArrayList();
		CacheResultSet rs = dao.query("SELECT RS31_1 FROM MRS310TB WHERE RS31_6 = ? AND RS31_7 = ?", instType, code);
		while (rs.next()) ids.add(rs.getBigDecimal("RS31_1"));
		deleteRuleFromDB(dao, ids);
	}

	/** runs a program: its SQL with its items' values (item id to a list of values) in parameter order */
	public CacheResultSet runProgram(DBAssistant dba, BigDecimal pkgId, String progName, HashMap itemValues) throws Exception {
		RunProgDAO progDao = new RunProgDAO(dba);
		CacheResultSet items = progDao.getParam(progName);
		List<Object> values = new ArrayList<Object>();
		while (items.next()) {
			Object value = itemValues.get(items.getBigDecimal("RS11_2"));
			values.add(value instanceof List ? (((List) value).isEmpty() ? null : ((List) value).get(0)) : value);
		}
		java.sql.PreparedStatement pstmt = dba.getQueryHelperBySqlId(null).getConnection().prepareStatement(progDao.getProgram(progName));
		try {
			PreparedParameterFactory.createPreparedParameter(pstmt).setAll(values.toArray());
			try (ResultSet rs = pstmt.executeQuery()) {
				return new CacheResultSet(rs);
			}
		} finally {
			pstmt.close();
		}
	}
}
