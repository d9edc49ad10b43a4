/*
 * Imports scenario definitions from an XML file and creates each one through AMLManager and the
 * rule helpers, all inside one database transaction. importRun parses the file, records the
 * scenario codes already stored, and then hands each child of the root to insertScenario. For each
 * new scenario, insertScenario saves the scenario, its extract query, its detail query when the
 * type is "S", and its base data table, and then deploys it. The DAO, rule DAO, category cache and
 * set of existing codes are fields that these methods share, so importRun must set them up before
 * any insert runs.
 */
package com.ellenix.aml.admin.action.scenario;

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

/**
 * Each instance serves a single import run, because the fields below are filled by importRun and
 * reused by every helper.
 */
public class ScenarioImport{
	String fileName;
	ScenarioDAO dao;
	HttpSession session;
	CbizDAO bizdao;
	RuleDAO ruleDao;
	/**
	 * Holds the MA01_6 codes that were already in MMA010TB when importRun started; codes imported
	 * during the run are not added to it.
	 */
	HashSet existScenario;
	/**
	 * Caches category name to BIZ_ID so that repeated category names cost a single lookup or
	 * insert.
	 */
	HashMap bizMap;
	public ScenarioImport(String fileName, HttpSession session){
		this.fileName =fileName;
		this.session = session;
	}
	/**
	 * Any exception from any scenario rolls back the whole import and is then rethrown, so a file
	 * is stored either completely or not at all.
	 */
	public void importRun() throws Exception{
		SAXBuilder builder=new SAXBuilder(false);
		// do not resolve external entities or DTDs from the imported file
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc=builder.build(new File(fileName));
		Element root=doc.getRootElement();
		List list = root.getChildren();
		
		dao = new ScenarioDAO();
		try{
			dao.begin();
			bizdao = new CbizDAO(dao.getDBAssistant());
			ruleDao = new RuleDAO(dao.getDBAssistant());
			ruleDao.setLangType((String)session.getAttribute("SESS_LANG_TYPE"));
			// Every row of MMA010TB is read so that the MA01_6 code can be compared with each
			// element's ID.
			CacheResultSet rs = dao.executeQuery("aml.admin.dao.ScenarioDAO.getTree", "SELECT * FROM MMA010TB",new Object[]{});
			existScenario = new HashSet();
			while(rs.next()){
				existScenario.add(rs.getString("MA01_6"));
			}
			for(int i=0;i<list.size();i++){
				insertScenario((Element)list.get(i));
			}
			dao.commit();
		}catch(Exception e){
			Log.logAML(Log.ERROR,e);
			dao.rollback();
			throw e;
		}finally{
			dao.close();
		}
	}
	
	protected void insertScenario(Element elem) throws Exception{
		
		// An element whose ID matches an existing code is skipped silently, with nothing stored
		// for it.
		if(existScenario.contains(elem.getChild("ID").getText())){
			return;
		}
		HashMap param = getParam();
		String MA01_8 = "S";
		param.put("CODE",elem.getChild("ID").getText());
		param.put("RS20_1",getCategoryId(elem.getChild("CATEGORY_NAME").getText()));
		param.put("NAME",elem.getChild("NAME").getText());
		param.put("REMARK",elem.getChild("REMARK").getText());
		param.put("MA01_A",elem.getChild("KUBUN").getText());
		param.put("MA01_7",elem.getChild("KIND").getText());
		// When SGUBN is missing, the type defaults to "S", which also decides below whether
		// DETAIL_QUERY is saved.
		if(elem.getChild("SGUBN") == null){
			param.put("MA01_8",MA01_8);
		}else{
			MA01_8 = elem.getChild("SGUBN").getText();
			param.put("MA01_8",MA01_8);
		}
		List list = elem.getChild("RETURNS").getChildren("RETURN");
		ArrayList returns = new ArrayList();
		for(int j=0;j<list.size();j++){
			ArrayList return1 = new ArrayList();
			Element elem1 = (Element)list.get(j);
			// Each RETURN becomes a row of dataType, trimmed title, length and two empty trailing
			// fields; a missing attribute throws a NullPointerException and fails the whole
			// import.
			return1.add(elem1.getAttribute("dataType").getValue());
			return1.add(elem1.getAttribute("title").getValue().trim());
			return1.add(elem1.getAttribute("length").getValue());
			return1.add("");
			return1.add("");
			returns.add(return1);
		}
		param.put("RETURN",returns);
		param.put("RT31_1",new BigDecimal(0));
		
		// The schedule is a single row (s1) inside an outer list, holding the comma-separated
		// SCHEDULE_TERM values.
		ArrayList s = new ArrayList();
		ArrayList s1 = new ArrayList();
		s.add(s1);
		String[] terms = StringHelper.split(elem.getChild("SCHEDULE_TERM").getText(),',',true,true);
		for(int j=0;j<terms.length;j++){
			s1.add(terms[j]);
		}
		param.put("SCHEDULE_TERM",s);
		
		// saveScenario must run first, because the rule ids MA01_2, MA01_3 and RS31_1 used below
		// are read back from param as BigDecimal afterwards.
		AMLManager mgr = new AMLManager(dao,param,session);
		mgr.saveScenario();
		
		saveQuery((BigDecimal)param.get("MA01_2"),elem.getChild("EXTRACT_QUERY").getText());
		// The detail query is saved only when the scenario's SGUBN is "S".
		if(MA01_8.equals("S")){
			saveQuery((BigDecimal)param.get("MA01_3"),elem.getChild("DETAIL_QUERY").getText());
		}	
		
		// The number of RETURN columns sets the width of every base-data return row.
		InsertBaseData((BigDecimal)param.get("RS31_1"), elem.getChild("BASE_DATAS"), returns.size());
		mgr.deploy();
	}
	
	/**
	 * Stores query text as the content of the given rule, using RS37_3 = 2 and RS37_2 = 0 together
	 * with the RS12_1 value that MMA040Handler gives for key "21".
	 */
	private void saveQuery(BigDecimal ruleId, String query) throws Exception{
		HashMap param = getParam();
		RuleHelper ruleHelper = new RuleHelper(ruleDao, param, session);
		param.put("RS37_3",new BigDecimal(2));
		param.put("RS37_1",query);
		param.put("RS37_2",new BigDecimal(0));
		param.put("RS12_1",MMA040Handler.getInstance().getStrValue("21"));
		ruleHelper.saveRuleContentNotHaveMinor(ruleId);
	}
	private void addArray(ArrayList r, int line, int seq, String value, int returnSize) {
		if(r.size()<line){
			ArrayList temp = new ArrayList();
			temp.add(value);
			for(int i=1;i<returnSize;i++){
				temp.add("0");
			}
			r.add(temp);
		}else{
			ArrayList temp = (ArrayList)r.get(line-1);
			temp.set(seq-1, value);
		}
	}
	/**
	 * Condition rows grow by appending, so the col value is ignored and each line's values are
	 * kept in the order they appear in the XML.
	 */
	private void addArray(ArrayList r, int line, int seq, String value) {
		if(r.size()<line){
			ArrayList temp = new ArrayList();
			temp.add(value);
			r.add(temp);
		}else{
			ArrayList temp = (ArrayList)r.get(line-1);
			temp.add(value);
		}
	}
	
	/**
	 * Builds the condition grid, the return grid, the empty description rows and the condition
	 * header, then saves, checks in and deploys the rule.
	 */
	private void InsertBaseData(BigDecimal ruleId, Element elem, int returnSize) throws Exception{
		List condition = elem.getChildren("CONDITION");
		List returnVal = elem.getChildren("RETURN_VAL");
		
		ArrayList c = new ArrayList();
		ArrayList r = new ArrayList();
		
		for(int i=0;i<condition.size();i++){
			Element elem1 = (Element)condition.get(i);
			String line = elem1.getAttribute("line").getValue();
			String seq = elem1.getAttribute("col").getValue();
			String value = elem1.getText();
			// A single trailing comma is removed, so "A,B," is stored as "A,B".
			if(value.endsWith(",")){
				value = value.substring(0,value.length()-1);
			}
			addArray(c,Integer.parseInt(line),Integer.parseInt(seq),value);
		}
		
		// After the loop, line holds the line number of the last RETURN_VAL, so that many empty
		// descriptions are made; with no RETURN_VAL, DESC is empty.
		int line = 0;
		for(int i=0;i<returnVal.size();i++){
			Element elem1 = (Element)returnVal.get(i);
			line = Integer.parseInt(elem1.getAttribute("line").getValue());
			String seq = elem1.getAttribute("col").getValue();
			String value = elem1.getText();
			addArray(r,line,Integer.parseInt(seq),value,returnSize);
		}
		ArrayList d = new ArrayList();	
		for(int i=0;i<line;i++){
			ArrayList temp = new ArrayList();
			temp.add("");
			d.add(temp);
		}
		
		HashMap param = getParam();
		param.put("RS31_1",ruleId);
		param.put("COND_VAL",c);
		param.put("RETURN_VAL",r);
		param.put("DESC",d);
		
		EnvDAO envDao = new EnvDAO(dao.getDBAssistant());
		// Every MMA130 row becomes a nine-field condition header built from MA13_5, MA13_3, MA13_4
		// and MA13_2, with fixed "2" and "0" fields and empty fields in between.
		CacheResultSet rs1 = envDao.getMMA130();
		ArrayList conditionH = new ArrayList();
		while(rs1.next()){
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
		
		param.put("COND_HEADER",conditionH);
		
		RuleHelper ruleHelper = new RuleHelper(ruleDao, param, session);
		ruleHelper.saveRuleContentNotHaveMinor(ruleId);
		ClassFactory.getInstance().getRuleManager(ruleDao, param, session).checkIn();
		ruleHelper.deployRule(true, ruleId);
	}
	/**
	 * Looks up a top-level category by name under the parent id that MMA040Handler gives for key
	 * "0", and inserts the category if it is missing; either way the resulting id is cached.
	 */
	private Object getCategoryId(String text) throws Exception {
		Object bizId = null;
		if(bizMap == null){
			bizMap = new HashMap();
		}else{
			bizId = bizMap.get(text);
		}
		if(bizId==null){
			HashMap param = getParam();
			param.put("BIZ_NM",text);
			param.put("PAR_BIZ_ID",MMA040Handler.getInstance().getIntValue("0"));
			CacheResultSet rs = bizdao.findByBizNm(param);
			if(rs.next()){
				bizId = rs.getObject("BIZ_ID");
			}else{
				BizHelper helper = new BizHelper(bizdao);
				helper.insertBiz_Tree(param,text,MMA040Handler.getInstance().getIntValue("0"),-1);
				bizId = param.get("BIZ_ID");
			}
			bizMap.put(text,bizId);
		}
		return bizId;
	}
	/**
	 * Every DAO call starts from this base map: package and RS01_1 set to 6, user id 0, and the
	 * session's language type.
	 */
	private HashMap getParam(){
		HashMap param = new HashMap();
		param.put("PKG_ID",new BigDecimal(6));
		param.put("RS01_1",new BigDecimal(6));
		param.put("SESS_USER_ID",new BigDecimal(0));
		param.put("SESS_LANG_TYPE",session.getAttribute("SESS_LANG_TYPE"));
		return param;
	}
}
