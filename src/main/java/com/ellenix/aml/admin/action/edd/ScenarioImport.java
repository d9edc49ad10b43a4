/*
 * Imports scenarios from an XML file within a single database transaction. importRun parses the
 * file, collects the codes already in MMA010TB, and hands each root child to insertScenario. For
 * each new code, insertScenario saves the scenario with AMLManager, stores its extract and detail
 * queries, builds and deploys its base-data rule, then deploys the scenario. The DAOs, the
 * existing-code set and the category cache are fields that importRun sets up first; one failure
 * rolls back every scenario from the file.
 */
package com.ellenix.aml.admin.action.edd;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.MMA040Handler;
import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.brm.RuleHelper;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.internal.resource.BizHelper;
import com.ellenix.brm.util.ClassFactory;
import com.itplus.common.dao.CbizDAO;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpSession;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ScenarioImport {
	String fileName;
	ScenarioDAO dao;
	HttpSession session;
	CbizDAO bizdao;
	RuleDAO ruleDao;
	
	/**
	 * Holds the MA01_6 codes present before the import; it is filled once in importRun and not
	 * updated as scenarios are saved.
	 */
	HashSet existScenario;
	/**
	 * Maps a category name to its BIZ_ID, so each name is looked up or created at most once per
	 * import.
	 */
	HashMap bizMap;

	public ScenarioImport(String fileName, HttpSession session) {
		this.fileName = fileName;
		this.session = session;
	}

	public void importRun() throws Exception{
		SAXBuilder builder = new SAXBuilder(false);
		// 외부 엔티티/DTD 로딩 차단
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = builder.build(new File(this.fileName));
		Element root = doc.getRootElement();
		List list = root.getChildren();
		this.dao = new ScenarioDAO();
		try {
			dao.begin();
			// bizdao and ruleDao are built on the same DB assistant as dao, and they are created
			// before any scenario is processed.
			bizdao = new CbizDAO(dao.getDBAssistant());
			
			ruleDao = new RuleDAO(dao.getDBAssistant());
			ruleDao.setLangType((String)session.getAttribute("SESS_LANG_TYPE"));			
			CacheResultSet rs = dao.executeQuery("aml.admin.dao.ScenarioDAO.getTree",
					"SELECT * FROM MMA010TB", new Object[0]);
			
			existScenario = new HashSet();
			while(rs.next()){
				existScenario.add(rs.getString("MA01_6"));
			}
			
			for (int i = 0; i < list.size(); i++) {
				insertScenario((Element) list.get(i));
			}
			dao.commit();
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
	}

	/**
	 * Elements whose ID matches an existing code are skipped. A missing child such as NAME or
	 * RETURNS makes getChild return null, which throws and aborts the whole import.
	 */
	protected void insertScenario(Element elem) throws Exception{
		if(existScenario.contains(elem.getChild("ID").getText()))
			return;
		HashMap param = getParam();

		param.put("CODE", elem.getChild("ID").getText());
		param.put("RS20_1", getCategoryId(elem.getChild("CATEGORY_NAME")
				.getText()));
		param.put("NAME", elem.getChild("NAME").getText());
		param.put("REMARK", elem.getChild("REMARK").getText());
		param.put("MA01_A", elem.getChild("KUBUN").getText());
		param.put("MA01_7", elem.getChild("KIND").getText());
		param.put("MA01_8", elem.getChild("SGUBN").getText());

		// Each RETURN element becomes a five-entry row: dataType, the trimmed title, length, and
		// two empty strings.
		List list = elem.getChild("RETURNS").getChildren("RETURN");
		ArrayList returns = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			ArrayList return1 = new ArrayList();
			Element elem1 = (Element) list.get(i);
			return1.add(elem1.getAttribute("dataType").getValue());
			return1.add(elem1.getAttribute("title").getValue().trim());
			return1.add(elem1.getAttribute("length").getValue());
			return1.add("");
			return1.add("");
			returns.add(return1);
		}

		param.put("RETURN", returns);
		param.put("RT31_1", new BigDecimal(0));

		// SCHEDULE_TERM is a table with one row; for example, the text "D,W" becomes [["D","W"]].
		ArrayList s = new ArrayList();
		ArrayList s1 = new ArrayList();
		s.add(s1);
		String[] terms = StringHelper.split(elem.getChild("SCHEDULE_TERM")
				.getText(), ',', true, true);
		for (int i = 0; i < terms.length; i++) {
			s1.add(terms[i]);
		}
		param.put("SCHEDULE_TERM", s);

		AMLManager mgr = new AMLManager(this.dao, param, this.session);
		mgr.saveScenario();

		// MA01_2, MA01_3 and RS31_1 are read from param after saveScenario, so this code relies on
		// saveScenario having put the new ids there.
		saveQuery((BigDecimal) param.get("MA01_2"), elem.getChild(
				"EXTRACT_QUERY").getText());

		saveQuery((BigDecimal) param.get("MA01_3"), elem.getChild(
				"DETAIL_QUERY").getText());
		
		InsertBaseData((BigDecimal)param.get("RS31_1"), elem.getChild("BASE_DATAS"), returns.size());
		mgr.deploy();
	}
	
	/**
	 * Stores one query text as rule content under masterId, with RS37_3 fixed at 2, RS37_2 at 0,
	 * and RS12_1 taken from MMA040 setting "21". It uses a fresh base param rather than the
	 * scenario's map.
	 */
	private void saveQuery(BigDecimal masterId, String query)
						throws Exception {
			HashMap param = getParam();
			RuleHelper ruleHelper = new RuleHelper(ruleDao, param, session);
			param.put("RS37_3", new BigDecimal(2));
			param.put("RS37_1", query);
			param.put("RS37_2", new BigDecimal(0));
			param.put("RS12_1", MMA040Handler.getInstance().getStrValue("21"));
			ruleHelper.saveRuleContentNotHaveMinor(masterId);
	}
	
	/**
	 * Places a value at a 1-based line and seq. A new row is appended with the value first and
	 * returnSize-1 "0" fillers, whatever seq is; an existing row has position seq replaced. With
	 * returnSize 3, (1,1,"A") then (1,3,"C") gives ["A","0","C"]. Lines must arrive in order from
	 * 1, because each call appends at most one row.
	 */
	private void addArray(ArrayList r, int line, int seq, String value, int returnSize) 
	{
		if( r.size() < line) 
		{
			ArrayList temp = new ArrayList();
			temp.add(value);
			for(int i = 1; i < returnSize; i++)
			{
				temp.add("0");
			}
			r.add(temp);
		}
		else 
		{
			ArrayList temp = (ArrayList)r.get(line-1);
			temp.set(seq-1, value);
		}
	}
	
	/**
	 * Here seq is ignored and values are appended in arrival order, so (1,1,"x"), (1,2,"y"),
	 * (2,1,"z") gives [["x","y"],["z"]].
	 */
	private void addArray(ArrayList r, int line, int seq, String value) 
	{
		if( r.size() < line) 
		{
			ArrayList temp = new ArrayList();
			temp.add(value);
			r.add(temp);
		}
		else 
		{
			ArrayList temp = (ArrayList)r.get(line-1);
			temp.add(value);
		}
	}
	
	/**
	 * Builds the rule's base-data table from the CONDITION and RETURN_VAL elements, saves it as
	 * rule content, checks it in, and deploys it.
	 */
	private void InsertBaseData(BigDecimal ruleId, Element elem, int returnSize) throws Exception
	{
		List condition = elem.getChildren("CONDITION");
		List returnVal = elem.getChildren("RETURN_VAL");
		
		ArrayList c =  new ArrayList();
		ArrayList r =  new ArrayList();
		
		for (int i = 0; i < condition.size(); i++) {
			Element elem1 = (Element)condition.get(i);
			String line = elem1.getAttribute("line").getValue();
			String seq = elem1.getAttribute("col").getValue();
			String value = elem1.getText();
			// A trailing comma is dropped, so "10," is stored as "10".
			if(value.endsWith(",")) {
				value = value.substring(0, value.length()-1);
			}
			addArray(c, Integer.parseInt(line), Integer.parseInt(seq), value);
		}
		// Ends as the line number of the last RETURN_VAL, which sets how many one-cell DESC rows
		// are built; with no RETURN_VAL elements it stays 0 and DESC is empty.
		int line = 0;
		for (int i = 0; i < returnVal.size(); i++) {
			Element elem1 = (Element)returnVal.get(i);
			line = Integer.parseInt(elem1.getAttribute("line").getValue());
			String seq = elem1.getAttribute("col").getValue();
			String value = elem1.getText();
			
			addArray(r, line, Integer.parseInt(seq), value, returnSize);
		}
		
		ArrayList d = new ArrayList();
		for(int i =0; i< line; i++) {
			ArrayList temp = new ArrayList();
			temp.add("");
			d.add(temp);
		}
		
		
		HashMap param = getParam();
		param.put("RS31_1", ruleId);
		param.put("COND_VAL", c);
		param.put("RETURN_VAL", r);
		param.put("DESC", d);
		
		EnvDAO envDao = new EnvDAO(dao.getDBAssistant());
		CacheResultSet rs1 = envDao.getMMA130();
		// Every MMA130 row becomes a nine-entry header: MA13_5, "2", "0", MA13_3, MA13_4, two
		// empty strings, MA13_2, and a final empty string.
		ArrayList conditionH = new ArrayList();
		while(rs1.next()) {
			ArrayList col1 = new ArrayList();
			col1.add(rs1.getString("MA13_5"));
			col1.add("2");
			col1.add("0");
			col1.add(rs1.getString("MA13_3"));
			col1.add(rs1.getString("MA13_4"));
			col1.add("");
			col1.add("");
			col1.add(rs1.getString("MA13_2"));
			col1.add("");
			conditionH.add(col1);
		}
		
		param.put("COND_HEADER", conditionH);
		
		RuleHelper ruleHelper = new RuleHelper(ruleDao, param, session);
		ruleHelper.saveRuleContentNotHaveMinor(ruleId);
		
		ClassFactory.getInstance().getRuleManager(ruleDao, param, session).checkIn();
		ruleHelper.deployRule(true, ruleId);
	}
	
	/**
	 * The first call only creates the empty map; later calls check the cache before querying the
	 * database.
	 */
	private Object getCategoryId(String text) throws Exception
	{
		Object bizId = null;
		
		if(bizMap == null)
			bizMap = new HashMap();
		else {
			bizId = bizMap.get(text);
		}
		
		// Looks for a category with this name under the parent id from MMA040 setting "0". If none
		// is found, one is inserted and its BIZ_ID is read back from param.
		if(bizId == null) {
			HashMap param = getParam();
			param.put("BIZ_NM", text);
			param.put("PAR_BIZ_ID", MMA040Handler.getInstance().getIntValue("0"));
			
			CacheResultSet rs = bizdao.findByBizNm(param);
			if(rs.next()) {
				bizId = rs.getObject("BIZ_ID");
			}
			else {
				BizHelper helper = new BizHelper(bizdao);
				helper.insertBiz_Tree(param, text, MMA040Handler.getInstance().getIntValue("0"), -1);
				bizId = param.get("BIZ_ID");
			}
			bizMap.put(text, bizId);
		}
		
		return bizId;
	}

	/**
	 * Each call returns a new map with PKG_ID and RS01_1 set to 6, SESS_USER_ID set to 0, and the
	 * session's language, so the steps never share parameter state.
	 */
	private HashMap getParam() {
		HashMap param = new HashMap();
		param.put("PKG_ID", new BigDecimal(6));
		param.put("RS01_1", new BigDecimal(6));
		param.put("SESS_USER_ID", new BigDecimal(0));
		param.put("SESS_LANG_TYPE", this.session.getAttribute("SESS_LANG_TYPE"));
		return param;
	}
}
