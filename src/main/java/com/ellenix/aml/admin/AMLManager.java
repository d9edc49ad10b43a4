/*
 * Sets up and maintains the records behind rule-based screening. Public methods take request
 * values from the shared param map, read or write rows through the DAOs, and call RuleHelper and
 * the template manager to create, fill, rename, deploy or delete rules. Results mostly pass
 * through param rather than return values, so one step's output is the next step's input:
 * createScenarioCaseRule puts MA01_5, which insertScenarioCase then stores and saveCaseList fills.
 * The scenario save methods share one shape: a rule-name duplicate check for new entries, then
 * either an update path or an insert path that adds a tree node, rules and the master row. The
 * RT30_1 and strGubn fields are reassigned by several methods, so the order of calls on one
 * instance matters.
 */
package com.ellenix.aml.admin;

import com.ellenix.aml.admin.dao.CTRDAO;
import com.ellenix.aml.admin.dao.CaseDAO;
import com.ellenix.aml.admin.dao.EDDDAO;
import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.brm.RuleHelper;
import com.ellenix.brm.TemplateManager;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.dao.template.TemplateDAO;
import com.ellenix.brm.internal.resource.BizHelper;
import com.ellenix.brm.util.BreUtil;
import com.ellenix.brm.util.ClassFactory;
import com.ellenix.brm.util.CodeHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import jspeed.base.jdbc.CacheResultSet;

/**
 * An instance keeps the param map and session it was built with, and methods change both param and
 * the RT30_1 and strGubn fields, so state left by one call is seen by the next call on the same
 * instance.
 */
public class AMLManager
{
	/**
	 * Source of the DB assistant for every other DAO built here, and of the language type passed
	 * to each AMLException.
	 */
	ScenarioDAO dao;
	/**
	 * The caller's own map, held by reference: every key written here stays visible to the caller
	 * and to later calls.
	 */
	HashMap param;
	/**
	 * Read from param at construction and used as the key for dao.findByPrimaryKey; the insert
	 * paths of the save methods replace it with the id returned by insertBiz_Tree, and
	 * getEddExceptData4Query sets it to 2.
	 */
	BigDecimal RT30_1;
	/**
	 * Fixed at 6 by the constructor and passed as the first argument of every getProgParam call.
	 */
	BigDecimal RS01_1;
	HttpSession session;

	/**
	 * getParam replaces this reference with a fresh RuleDAO, while ruleHelper keeps the one it was
	 * built with.
	 */
	RuleDAO ruleDao;
	/**
	 * Built in the constructor over the same param map the methods below keep writing to.
	 */
	RuleHelper ruleHelper;

	/**
	 * Default group code; the constructor may take it from MA07_2 and the save methods set their
	 * own, and it is passed to every schedule-term delete and insert.
	 */
	String strGubn="S";
	public AMLManager(ScenarioDAO dao, HashMap param, HttpSession session) throws Exception
	{
		this.dao = dao;
		// The language type is set first so every AMLException built later with dao.getLangType()
		// can use it.
		dao.setLangType((String)param.get("SESS_LANG_TYPE"));
		this.RS01_1 = new BigDecimal(6);
		this.param = param;
		this.session = session;
		// RS01_1 goes into param before RuleHelper is built, and the scenario save methods later
		// read it back from param for getRuleIdByName and PKG_ID.
		param.put("RS01_1", this.RS01_1);
		// Null when the request has no RT30_1; saveR1ScenarioR2, saveR1ScenarioR3 and
		// saveR1ScenarioR5 turn that null into 0 before use.
		this.RT30_1 = (BigDecimal)param.get("RT30_1");

		// The rule DAO shares the ScenarioDAO's DB assistant, so both work on the same connection
		// source.
		ruleDao = new RuleDAO(dao.getDBAssistant());
		ruleHelper = new RuleHelper(ruleDao, param, session);
		
		// The default "S" is kept unless MA07_2 is present; its value must be a String or the cast
		// throws.
		if(param.containsKey("MA07_2"))
			strGubn=(String)param.get("MA07_2");
	}	
	/**
	 * Inserts a rule with no parent, no returns and no parameters, using ruleName for both name
	 * arguments and 2 as the fourth argument, and returns the RS31_1 that insertRule puts into its
	 * result map.
	 */
	public BigDecimal createQRuleType0(BigDecimal RS20_1, String ruleName) throws Exception
	{
		HashMap newParam = ruleHelper.insertRule(RS20_1, null, ruleName, new BigDecimal(2), ruleName, null, null);
		
		return (BigDecimal)newParam.get("RS31_1");
	}
	
	/**
	 * Creates a rule with one return entry [4, "Query", 0], saves its content, and returns the new
	 * RS31_1. The RS37 and RS12_1 keys it writes stay in param after the call.
	 */
	public BigDecimal createQRule(BigDecimal RS20_1, BigDecimal parent, String ruleName) throws Exception
	{
		ArrayList returns = new ArrayList();
		returns.add(addReturn(4, "Query", 0));
		
		// These keys must be in param before insertRule runs. RS37_1 becomes "" only when absent,
		// so a value from the caller is kept, while RS37_2 and RS37_3 are always overwritten.
		param.put("RS37_3", new BigDecimal(2));
		if(param.get("RS37_1")==null) param.put("RS37_1", "");
		param.put("RS37_2", new BigDecimal(0));
		
		// RS12_1 takes the same MMA040Handler key "21" value that getInitData4Query reports as
		// DB_NAME.
		param.put("RS12_1", MMA040Handler.getInstance().getStrValue("21"));
		HashMap newParam = ruleHelper.insertRule(RS20_1, parent, ruleName, new BigDecimal(2), ruleName, returns, null);
		
		// A second helper is built over newParam so the content save reads the map insertRule
		// returned, not the instance's param.
		RuleHelper ruleHelper = new RuleHelper(ruleDao, newParam, session);
		ruleHelper.saveRuleContentNotHaveMinor((BigDecimal)newParam.get("RS31_1"));
		
		return (BigDecimal)newParam.get("RS31_1");
	}
	
	/**
	 * Same steps as createQRule, except BranchName rather than ruleName goes in as insertRule's
	 * fifth argument.
	 */
	public BigDecimal createQRuleExec(BigDecimal RS20_1, BigDecimal parent, String BranchName,String ruleName) throws Exception
	{
		ArrayList returns = new ArrayList();
		returns.add(addReturn(4, "Query", 0));
		
		param.put("RS37_3", new BigDecimal(2));
		if(param.get("RS37_1")==null) param.put("RS37_1", "");
		param.put("RS37_2", new BigDecimal(0));
		
		param.put("RS12_1", MMA040Handler.getInstance().getStrValue("21"));
		ArrayList params = new ArrayList();
		HashMap newParam = ruleHelper.insertRule(RS20_1, parent, ruleName, new BigDecimal(2), BranchName, returns, null);
		
		RuleHelper ruleHelper = new RuleHelper(ruleDao, newParam, session);
		ruleHelper.saveRuleContentNotHaveMinor((BigDecimal)newParam.get("RS31_1"));
		
		return (BigDecimal)newParam.get("RS31_1");
	}
	
	/**
	 * Builds a rule under parent whose parameter list is copied from the parent's own parameters,
	 * with one return [1, "배점 ", 100]. It passes 6 as the fourth argument, and unlike
	 * createQRuleExec it takes ruleName before BranchName and saves no content.
	 */
	public BigDecimal createFRuleExec(BigDecimal RS20_1, BigDecimal parent, String ruleName, String BranchName) throws Exception
	{
		ArrayList returns = new ArrayList();
		returns.add(addReturn(1, "배점 ", 100));
		
		// RS37_3 is 0 here, against 2 in the query-rule builders; the value written stays in
		// param.
		param.put("RS37_3", new BigDecimal(0.00));
		
		if(param.get("RS37_1")==null) param.put("RS37_1", "");
		param.put("RS37_2", new BigDecimal(0));
		
		ArrayList params = new ArrayList();
		// getParam also replaces this.ruleDao with a new RuleDAO.
		CacheResultSet rs = getParam(parent);
		
		// Each row becomes a [RS3L_2, RS3L_3] pair through addParam; with no rows an empty list
		// goes to insertRule.
		while(rs.next())
		{
			params.add(addParam(rs.getInt("RS3L_2"), rs.getString("RS3L_3")));
		}
		HashMap newParam = ruleHelper.insertRule(RS20_1, parent, ruleName, new BigDecimal(6), BranchName, returns, params);
		
		RuleHelper ruleHelper = new RuleHelper(ruleDao, newParam, session);
		return (BigDecimal)newParam.get("RS31_1");
	}
	
	
	/**
	 * Collects the screen data for one kind of entry. kubun "3" reads the first CTR row; every
	 * other kubun reads the master row for RT30_1. The result holds MAIN, a one-row set of
	 * DB_NAME, RS32_2, EXCEPT_HEADER and RS31_1; ITEM_LIST from the chosen program number; and
	 * RETURN and EXCEPT_LIST when they apply.
	 */
	public HashMap getInitData4Query() throws Exception
	{
		HashMap result = new HashMap();
		
		String kubun = (String)param.get("kubun");
		String dbName = MMA040Handler.getInstance().getStrValue("21");
		// Every branch below that does not throw assigns the program number, which lets the
		// compiler accept its use in the getProgParam call.
		int MA04_1_PGM;
		
		BigDecimal RT31_1;
		BigDecimal RS31_1 = null;
		String exceptHeader = "";
		
		CTRDAO ctrDao = new CTRDAO(dao.getDBAssistant());
		
		if("3".equals(kubun)) // 건별보고 CTR
		{
			// Only the first CTR row is used; an empty table throws 30017.
			CacheResultSet rs = ctrDao.findAll();
			
			if(rs.next())
			{
				RT31_1 = rs.getBigDecimal("MA08_4");
				RS31_1 = rs.getBigDecimal("MA08_2");
				MA04_1_PGM = 34;
				exceptHeader = MMA040Handler.getInstance().getStrValue("41");
			}
			else
			{
				throw new AMLException("30017", dao.getLangType());
			}
		}
		else // 의심거래 
		{
			// Without a master row for RT30_1 the call throws 40001.
			CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
			
			if(rs.next())
			{
				String code = rs.getString("CODE");
				
				RT31_1 = rs.getBigDecimal("RT31_1");
				
				// Worked cases: "1" uses MA01_2, program 31 and header key "40"; "6" uses MA01_2
				// and 160; "7" uses MA01_3 and 160; "8" uses MA01_2 and 161; "9" uses MA01_2 and
				// 132 with an empty header; any other value, null included, uses MA01_3, 32 and an
				// empty header.
				if("1".equals(kubun))
				{
					RS31_1 = rs.getBigDecimal("MA01_2");
					MA04_1_PGM = 31;
					exceptHeader = MMA040Handler.getInstance().getStrValue("40");
				} 
				else if("6".equals(kubun))
				{
					RS31_1 = rs.getBigDecimal("MA01_2");
					MA04_1_PGM = 160;
					exceptHeader = MMA040Handler.getInstance().getStrValue("40");
				} 
				else if("7".equals(kubun))
				{
					RS31_1 = rs.getBigDecimal("MA01_3");
					MA04_1_PGM = 160;
					exceptHeader = MMA040Handler.getInstance().getStrValue("40");
				} 
				else if("8".equals(kubun))
				{
					RS31_1 = rs.getBigDecimal("MA01_2");
					MA04_1_PGM = 161;
					exceptHeader = MMA040Handler.getInstance().getStrValue("40");
				} else if("9".equals(kubun))
				{
					RS31_1 = rs.getBigDecimal("MA01_2");
					MA04_1_PGM = 132;
					
				}
				else
				{
					RS31_1 = rs.getBigDecimal("MA01_3");
					MA04_1_PGM = 32;
				}
			}
			else
			{
				throw new AMLException("40001", dao.getLangType());
			}
		}
		TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
		// The created rule is found from RT31_1. Without one, RS32_2 is "" and the result has no
		// RETURN key.
		CacheResultSet rs = tmplDao.getCreatedRule(RT31_1);
		
		// The column order here must match the data indices filled below.
		String[] fields = {"DB_NAME", "RS32_2", "EXCEPT_HEADER", "RS31_1"};
		Object[] data = new Object[fields.length];
		data[0] = dbName;
		
		if(rs.next())
		{
			BigDecimal dataRuleId = rs.getBigDecimal("RS31_1");
			data[1] = rs.getString("RS32_2");
			result.put("RETURN", ruleDao.getReturns(dataRuleId, rs.getBigDecimal("RS32_1")));
		}
		else
		{
			data[1] = "";
		}
		data[2] = exceptHeader;
		data[3] = RS31_1;
		
		// Only kubun "1" and "3" put EXCEPT_LIST: "1" from the scenario DAO and "3" from the CTR
		// DAO, both keyed by RT30_1.
		if("1".equals(kubun))
		{
			result.put("EXCEPT_LIST", dao.getExceptList(RT30_1));
		} 
		else if("3".equals(kubun))
		{
			result.put("EXCEPT_LIST", ctrDao.getExceptList(RT30_1));
		}
		
		// The program number becomes the lookup key as text, for example 34 becomes "34".
		result.put("ITEM_LIST", ruleHelper.getProgParam(RS01_1, MMA040Handler.getInstance().getStrValue(""+MA04_1_PGM)));
		
		ArrayList dataArr = new ArrayList();
		dataArr.add(data);
		
		result.put("MAIN", new CacheResultSet(fields, dataArr));
		
		return result;
	}
	
	/**
	 * Builds the same MAIN, ITEM_LIST and EXCEPT_LIST shape as getInitData4Query from the first
	 * EDD row, using program 407 and header key "41".
	 */
	public HashMap getEddExceptData4Query() throws Exception
	{
		HashMap result = new HashMap();
		
		String kubun = (String)param.get("kubun");
		String dbName = MMA040Handler.getInstance().getStrValue("21");
		int MA04_1_PGM;
		
		BigDecimal RS31_1 = null;
		String exceptHeader = "";
		
		EDDDAO eddDao = new EDDDAO(dao.getDBAssistant());
		// kubun is set to "5" here, so the value read from the request has no effect and the 40001
		// branch below is not reached.
		kubun="5";
		if("5".equals(kubun))
		{
			// An empty EDD table throws 30017.
			CacheResultSet rs = eddDao.findAll();
			
			if(rs.next())
			{
				RS31_1 = rs.getBigDecimal("MA08_2");
				MA04_1_PGM = 407;
				exceptHeader = MMA040Handler.getInstance().getStrValue("41");
				
				String[] fields = {"DB_NAME", "RS32_2", "EXCEPT_HEADER", "RS31_1"};
				Object[] data = new Object[fields.length];
				
				data[1] = "";
				data[2] = exceptHeader;
				data[3] = RS31_1;
				
				if("5".equals(kubun)) // 강화고객 예외
				{
					// This sets the RT30_1 field itself, so later calls on this instance use 2 as
					// the master key.
					RT30_1= new BigDecimal("2");
					result.put("EXCEPT_LIST", eddDao.getExceptList(RT30_1));
				}

				result.put("ITEM_LIST", ruleHelper.getProgParam(RS01_1, MMA040Handler.getInstance().getStrValue(""+MA04_1_PGM)));
				
				ArrayList dataArr = new ArrayList();
				dataArr.add(data);
				
				result.put("MAIN", new CacheResultSet(fields, dataArr));
			}
			else
			{
				throw new AMLException("30017", dao.getLangType());
			}
		}
		else
		{
			throw new AMLException("40001", dao.getLangType());
		}
		
		return result;
	}
	
	/**
	 * Rebuilds the case links of the master row RT30_1. It first removes the existing links. If
	 * MA01_5 is 0 it creates the case rule and stores its id; otherwise it deletes the CT rule at
	 * that rule's major version. In both cases saveCaseList then writes the links and the rule
	 * content again.
	 */
	public void insertScenarioCase() throws Exception
	{
		CaseDAO caseDao = new CaseDAO(dao.getDBAssistant());
		TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());

		// The delete runs before the existence check, so it has already been issued when a missing
		// row leads to 40001.
		caseDao.deleteScenarioCaseByScenario(param);
		
		CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
		
		if(rs.next())
		{
			// CODE feeds the case rule name; MA01_5 is the rule id that saveCaseList later fills
			// with conditions.
			param.put("CODE", rs.getString("CODE"));
			param.put("MA01_5", rs.getBigDecimal("MA01_5"));
			if(rs.getInt("MA01_5")==0)
			{
				createScenarioCaseRule();
				// createScenarioCaseRule has already replaced MA01_5 in param with the new rule
				// id, and that new id is what gets stored.
				dao.updateMA01_5((BigDecimal)param.get("MA01_5"), RT30_1);
			}
			else
			{
				// Passes 0 as the second argument of getMajorVer, the same form saveCaseList uses.
				BigDecimal major = ruleDao.getMajorVer((BigDecimal)param.get("MA01_5"), 0);
				ruleDao.deleteCTRuleByMajor((BigDecimal)param.get("MA01_5"), major);
			}
		}
		else
		{
			throw new AMLException("40001", dao.getLangType());
		}
		
    saveCaseList(tmplDao, caseDao, RT30_1);
	}

	/**
	 * Creates the case rule under the rule group from key "16", named "<value of key 16>_<CODE>"
	 * for both name arguments, with type 1 and the single return [2, "CASE", 0], then writes its
	 * id to param MA01_5.
	 */
	private void createScenarioCaseRule() throws Exception
	{
		BigDecimal RS20_1 = MMA040Handler.getInstance().getIntValue("16");
		ArrayList returns = new ArrayList();
		returns.add(addReturn(2, "CASE", 0));
		
		HashMap newParam = ruleHelper.insertRule(
				RS20_1,
				null,
				MMA040Handler.getInstance().getStrValue("16")+"_"+param.get("CODE"),
				new BigDecimal(1),
				MMA040Handler.getInstance().getStrValue("16")+"_"+param.get("CODE"),
				returns,
				null);
		
		param.put("MA01_5", newParam.get("RS31_1"));
	}
	
	/**
	 * Each SCHEDULE_TERM row is [key, code, use flag, term...]. For the row ["101", "C01", "1",
	 * "T1", "T2"] it deletes C01's terms, sets use to "Y" on 101, then inserts T1 and T2. A flag
	 * other than "1" stores " ". A row with fewer than three items throws IndexOutOfBounds.
	 */
	public void saveTerm() throws Exception
	{
		ArrayList list = (ArrayList)param.get("SCHEDULE_TERM");
		
		for(int i = 0; i < list.size(); i++)
		{
			ArrayList temp = (ArrayList)list.get(i);
			// This local shadows the RT30_1 field, which stays unchanged.
			String RT30_1 = (String)temp.get(0);
			
			dao.deleteScheduleTermByRule((String)temp.get(1),strGubn);
			if("1".equals(temp.get(2)))
				dao.updateUseYn("Y", new BigDecimal(RT30_1));
			else
				dao.updateUseYn(" ", new BigDecimal(RT30_1));
			// Terms start at index 3; a row of exactly three items clears the code's terms and
			// inserts none.
			for(int j = 3; j < temp.size(); j++)
			{
				dao.insertScheduleTermByRule(
						(String)temp.get(1),
						(String)temp.get(j),strGubn);
			}
		}
	}

	/**
	 * Removes the case given by MA05_1: first its scenario links, then its own row, then its rule
	 * MA05_3. That rule id is then passed to deployRules.
	 */
	public void deleteCase() throws Exception
	{
		String MA05_1 = (String)param.get("MA05_1");
		
		CaseDAO caseDao = new CaseDAO(dao.getDBAssistant());
		
		caseDao.deleteScenarioCaseByCase(MA05_1);
		caseDao.delete(MA05_1);
		
		ruleHelper.deleteRule(true, (BigDecimal)param.get("MA05_3"));
		
		ArrayList list = new ArrayList();
		list.add((BigDecimal)param.get("MA05_3"));
		ruleHelper.deployRules(true, list);
	}
	/**
	 * Runs only when RETURN is present. The helper's result map is merged into param, so later
	 * reads in the request see the keys it returns.
	 */
	public void saveRule() throws Exception
	{
		BigDecimal RS31_1 = (BigDecimal)param.get("RS31_1");
		String RS32_2 = (String)param.get("RS32_2");
		ArrayList returns = (ArrayList)param.get("RETURN");
		
		if(returns != null)
		{
			HashMap newParam = ruleHelper.saveRule(null, RS31_1, RS32_2, null, "", returns, null);
			param.putAll(newParam);
		}
	}
	/**
	 * Saves the condition content of rule RS31_1 and, when DEPLOY_YN is "Y", checks it in and
	 * deploys it.
	 */
	public void saveRuleContent() throws Exception
	{
		BigDecimal RS31_1 = (BigDecimal)param.get("RS31_1");
		
		ArrayList condition = (ArrayList)param.get("CONDITION_LIST");
		
		// 조건은 DESC/COND_VAL/RETURN_VAL로 각각 배열에 담겨있으므로 이 배열을 조건(Condition List) 단위로 구분한다.
		if(condition != null)
		{
			ArrayList desc = new ArrayList();
			ArrayList cond = new ArrayList();
			ArrayList returnVal = new ArrayList();
			
			// Example: [["R1", "a>1", "first"], ["R2", "b<2", "second"]] becomes RETURN_VAL
			// [["R1"], ["R2"]], COND_VAL [["a>1"], ["b<2"]] and DESC [["first"], ["second"]]. Item
			// 0 is the return value, item 1 the condition, item 2 the description.
			for(int i = 0; i < condition.size(); i++)
			{
				ArrayList temp = (ArrayList)condition.get(i);
				
				// Rows without exactly three items are skipped without error, so they leave no
				// trace in the three lists.
				if(temp.size() == 3)
				{
					ArrayList returnVal1 = new ArrayList();
					returnVal1.add(temp.get(0));
					returnVal.add(returnVal1);
					
					ArrayList desc1 = new ArrayList();
					desc1.add(temp.get(2));
					desc.add(desc1);
					
					ArrayList cond1 = new ArrayList();
					cond1.add(temp.get(1));
					cond.add(cond1);
				}
			}
			
			param.put("COND_VAL", cond);
			param.put("DESC", desc);
			param.put("RETURN_VAL", returnVal);
		}
		
		// 조건을 저장한다.
		ruleHelper.saveRuleContentNotHaveMinor(RS31_1);
		// Only the exact string "Y" triggers check-in and deploy; otherwise the content is saved
		// but not deployed.
		if("Y".equals(param.get("DEPLOY_YN")))
		{
			ClassFactory.getInstance().getRuleManager(ruleDao, param, session).checkIn();
			ruleHelper.deployRule(true, RS31_1);
		}
	}
	/**
	 * KUBUN "A" inserts a new case and its rule; any other value updates the case, saves its
	 * conditions, renames its rule and deploys it. A null KUBUN throws NullPointerException at the
	 * equals call.
	 */
	public void saveCase() throws Exception
	{
		String kubun = (String)param.get("KUBUN");

		CaseDAO caseDao = new CaseDAO(dao.getDBAssistant());
		CacheResultSet rs = caseDao.findByPrimaryKey(param);
		
		boolean m_bSaveCommonCase = false;

		ArrayList returns = new ArrayList();
		returns.add(addReturn(2, "CASE", 0));
		
		ArrayList params = new ArrayList();
		ArrayList deployRules = new ArrayList();
		
		// MA05_5 must be a BigDecimal; when it is 1, the new rule gets one parameter from key
		// "52".
		if(((BigDecimal)param.get("MA05_5")).intValue() == 1)
		{
			params.add(addParam(1, MMA040Handler.getInstance().getStrValue("52")));
		}
		
		if(kubun.equals("A"))
		{
			// deployRules stays empty on this path, so a newly inserted case rule is not deployed
			// by this method.
			insertCase(caseDao, rs, returns, params);
			
			if(((BigDecimal)param.get("MA05_4")).intValue() == 1)
			{
				m_bSaveCommonCase = true;
			}
		}
		else
		{
			m_bSaveCommonCase = updateCase(caseDao, rs);
			
			// saveRuleContent reads RS31_1 from param, so the case's rule id MA05_3 is copied
			// there first.
			param.put("RS31_1", param.get("MA05_3"));
			saveRuleContent();
				
			deployRules.add(param.get("MA05_3"));
			ruleHelper.updateRuleName((BigDecimal)param.get("RS31_1"), (String)param.get("MA05_2"), "");
		}

		if(deployRules.size() > 0)
			ruleHelper.deployRules(true, deployRules);
	}
	
	/**
	 * Returns true when the requested MA05_4 differs from the stored one. The test uses
	 * Object.equals, so the types must match, and for BigDecimal the scale too: 1 and 1.0 count as
	 * different. A missing row throws 40002.
	 */
	private boolean updateCase(CaseDAO caseDao, CacheResultSet rs) throws Exception
	{
		boolean m_bSaveCommonCase = false;
		if(rs.next())
		{
			if(!param.get("MA05_4").equals(rs.getObject("MA05_4")))
			{
				m_bSaveCommonCase = true;
			}
			
			caseDao.update(param);
		}
		else
		{
			throw new AMLException("40002", dao.getLangType());
		}
		return m_bSaveCommonCase;
	}

	/**
	 * An existing row for the key throws 40004. Otherwise it creates the rule under group key
	 * "15", named MA05_2, with an empty branch name. The new id is written to MA05_3 before
	 * caseDao.insert, so the inserted row points at it.
	 */
	private void insertCase(CaseDAO caseDao, CacheResultSet rs, ArrayList returns, ArrayList params) throws Exception
	{
		if(rs.next())
		{
			throw new AMLException("40004", dao.getLangType());
		}
		else
		{
			BigDecimal RS20_1 = MMA040Handler.getInstance().getIntValue("15");
			
			HashMap newParam = ruleHelper.insertRule(
					RS20_1, 
					null,
					(String)param.get("MA05_2"),
					new BigDecimal(1),
					"",
					returns,
					params
					);
			param.put("MA05_3", newParam.get("RS31_1"));
			caseDao.insert(param);
		}
	}
	
	/**
	 * For each CASES row [case id, score], it stores a link to the case and sets a single
	 * condition on rule MA01_5 whose return value points at the case rule.
	 */
	private void saveCaseList(TemplateDAO tmplDao, CaseDAO caseDao, BigDecimal RT30_1) throws Exception
	{
		BigDecimal MA03_2;
		
    	// 의심거래 템플릿에서 생성된 최상위 CASE를 가져온다.
		CacheResultSet rs1 = tmplDao.getCreateRuleMapByCategory(RT30_1);
		String RS36_3;
		
		if(rs1.next())
		{
			// A null CASES throws NullPointerException; with no template row the method throws
			// 40005 before reading it.
			ArrayList list = (ArrayList)param.get("CASES");
			
			for(int i = 0; i < list.size(); i++)
			{
				ArrayList temp = (ArrayList)list.get(i);
				
				if(temp.size() < 2) // 구성 항목이 2개 미만(시나리오 ID, 배점)일 경우 아래의 로직을 하지 않는다.
				{
					// break ends the loop, so every row after the first short one is ignored as
					// well.
					break;
				}
					
				param.put("MA03_1", temp.get(0));
				String temp1 = (String)temp.get(1);
				if(temp1 != null && !"".equals(temp1))
				{
					// A value that is not numeric throws NumberFormatException; null or "" gives a
					// score of 0.
					param.put("MA03_3", new BigDecimal(temp1));
				}
				else 
				{
					param.put("MA03_3", new BigDecimal(0));
				}
				// MA05_1 gets the same id so caseDao.findByPrimaryKey(param) looks up that case.
				param.put("MA05_1", temp.get(0));
				
				MA03_2 = new BigDecimal(0);
				CacheResultSet rs2 = caseDao.findByPrimaryKey(param);
				HashMap referRule = new HashMap();
				
				if (rs2.next()){
					// Example: case rule 77, top rule 12 and score 5 give "{77:{12::5}:}" with
					// MA03_2 = 12. A score of 0 or MA05_5 = 0 gives "{77::}" with MA03_2 = 0, and
					// the top rule is then not in referRule.
					if(rs2.getInt("MA05_5") > 0 && ((BigDecimal)param.get("MA03_3")).signum() != 0){ // 공통
							MA03_2 = rs1.getBigDecimal("RS31_1");
							RS36_3 = "{"+rs2.getString("MA05_3")+":{"+MA03_2+"::"+param.get("MA03_3")+"}:}";
							referRule.put(rs1.getBigDecimal("RS31_1"), rs1.getBigDecimal("RS32_1"));
					}else {
							RS36_3 = "{"+rs2.getString("MA05_3")+"::}";
					}
					// The case rule's own id is always mapped to its major version, in both
					// branches above.
					referRule.put(rs2.getObject("MA05_3"), ruleDao.getMajorVer(rs2.getBigDecimal("MA05_3"), 0));
				}else{
					throw new AMLException("40002", dao.getLangType());
				}
		                
				param.put("MA03_2", MA03_2);
				param.put("RS36_3", RS36_3);
				
				caseDao.insertScenarioCase(param);
				// MA01_5 룰에 조건 저장
				BigDecimal ruleId = (BigDecimal)param.get("MA01_5");
				// Each pass builds one-element lists, so each content save sees only the current
				// case's single condition.
				ArrayList descList = new ArrayList();
				ArrayList descList1 = new ArrayList();
				descList1.add(" ");
				descList.add(descList1);
				
				ArrayList condList = new ArrayList();
				ArrayList condList1 = new ArrayList();
				condList1.add("");
				condList.add(condList1);
				
				ArrayList returnValList = new ArrayList();
				ArrayList returnValList1 = new ArrayList();
				returnValList1.add(RS36_3);
				returnValList.add(returnValList1);
				
				param.put("DESC", descList);
				param.put("COND_VAL", condList);
				param.put("RETURN_VAL", returnValList);
				
		        ruleHelper.saveRuleContentNotParsingNotHaveMinor(ruleId,null,referRule);
			}
		}
		else
		{
			throw new AMLException("40005", dao.getLangType());
		}
	}
	
	/**
	 * Gathers the master row's rule ids and removes them, together with the template rules, the
	 * case links, the tree node and the row itself, then returns the ids it gathered. A missing
	 * row throws a plain Exception carrying RT30_1.
	 */
	public ArrayList deleteScenario() throws Exception
	{
		ArrayList ruleList = new ArrayList();
		
		CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
		
		TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
		
		if(rs.next())
		{
			// Zero ids mark rules that were never created, so MA01_5 and MA01_3 are added only
			// when non-zero; MA01_2 is always added.
			if(rs.getBigDecimal("MA01_5").intValue() != 0)
			{
				System.out.println("RULEID(MA01_5)"+":"+rs.getBigDecimal("MA01_5").intValue());
				ruleList.add(rs.getBigDecimal("MA01_5"));
			}

			ruleList.add(rs.getBigDecimal("MA01_2"));
			System.out.println("RULEID(MA01_2)"+":"+rs.getBigDecimal("MA01_2").intValue());

			if(rs.getBigDecimal("MA01_3").intValue() != 0)
			{
				ruleList.add(rs.getBigDecimal("MA01_3"));
			}
			System.out.println("RULEID(MA01_3)"+":"+rs.getBigDecimal("MA01_3").intValue());
			
			// With a template (RT31_1 non-zero) the template's base rules and MA01_4 join the
			// list, and rules are also removed by instance code 5 and CODE.
			if(rs.getBigDecimal("RT31_1").intValue() !=0){
				
			ArrayList baseDataRuleIds = ruleHelper.deleteTempl(tmplDao, rs.getBigDecimal("RT31_1"), false);
			
			ruleList.addAll(baseDataRuleIds);

			if(rs.getBigDecimal("MA01_4").intValue() != 0)
			{
				ruleList.add(rs.getBigDecimal("MA01_4"));
				System.out.println("RULEID(MA01_4)"+":"+rs.getBigDecimal("MA01_4").intValue());

			}

			ruleHelper.deleteRuleFromDB(ruleDao, ruleList);
			
			ruleHelper.deleteRuleByInstCd(tmplDao, new BigDecimal(5), rs.getString("CODE"));
			
			}
			
			// This test and the one above exclude each other, so deleteRuleFromDB runs exactly
			// once on either path.
			if(rs.getBigDecimal("RT31_1").intValue() == 0 )
				ruleHelper.deleteRuleFromDB(ruleDao, ruleList);
			
			
			CaseDAO caseDao = new CaseDAO(dao.getDBAssistant());
			caseDao.deleteScenarioCaseByScenario(param);
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			bizHelper.deleteBiz(RT30_1);
			
			dao.delete(RT30_1);
		}
		else
		{
			throw new Exception("Scenario not found("+RT30_1+")");
		}
		
		return ruleList;
	}
	
	
	/**
	 * Same removal as deleteScenario, except MA01_3 is never collected and the template is deleted
	 * whatever RT31_1 holds.
	 */
	public ArrayList EddDeleteScenario() throws Exception
	{
		ArrayList ruleList = new ArrayList();
		
		CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
		
		TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
		
		if(rs.next())
		{
			if(rs.getBigDecimal("MA01_5").intValue() != 0)
			{
				ruleList.add(rs.getBigDecimal("MA01_5"));
			}
			ruleList.add(rs.getBigDecimal("MA01_2"));
			
			ArrayList baseDataRuleIds = ruleHelper.deleteTempl(tmplDao, rs.getBigDecimal("RT31_1"), false);
			
			ruleList.addAll(baseDataRuleIds);
			
			if(rs.getBigDecimal("MA01_4").intValue() != 0)
			{
				ruleList.add(rs.getBigDecimal("MA01_4"));
			}
			
			ruleHelper.deleteRuleFromDB(ruleDao, ruleList);
			
			ruleHelper.deleteRuleByInstCd(tmplDao, new BigDecimal(5), rs.getString("CODE"));
			
			CaseDAO caseDao = new CaseDAO(dao.getDBAssistant());
			caseDao.deleteScenarioCaseByScenario(param);
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			bizHelper.deleteBiz(RT30_1);
			
			dao.delete(RT30_1);
		}
		else
		{
			throw new Exception("Scenario not found("+RT30_1+")");
		}
		
		return ruleList;
	}
	
	
	/**
	 * KUBUN "S" picks program key "31", any other value key "33". Only "S" also adds RETURN and
	 * PARAM from the rule created by the template RT31_1 taken from param; without such a rule,
	 * only ITEM is returned.
	 */
	public HashMap getParamReturnItemList() throws Exception
	{
		String kubun = (String)param.get("KUBUN");
		String prgId;
		if("S".equals(kubun))
		{
			prgId = MMA040Handler.getInstance().getStrValue("31");
		}
		else
		{
			prgId = MMA040Handler.getInstance().getStrValue("33");
		}
		
		TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
		HashMap result = new HashMap();
		
		result.put("ITEM", ruleHelper.getProgParam(RS01_1, prgId));
		
		if("S".equals(kubun))
		{
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");
			CacheResultSet rs = tmplDao.getCreatedRule(RT31_1);
			
			if(rs.next())
			{
				BigDecimal RS31_1 = rs.getBigDecimal("RS31_1");
				result.put("RETURN", ruleDao.getReturns(RS31_1, rs.getBigDecimal("RS32_1")));
				result.put("PARAM", ruleDao.getParam(RS31_1, rs.getBigDecimal("RS32_1")));
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true when the requested CODE differs from the stored scenario's CODE.
	 */
	private boolean isCodeChanged() throws Exception
	{
		// String.valueOf turns a missing CODE into "null" and a BigDecimal into its text before
		// comparing; no stored row gives false.
		CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
		return rs.next() && !String.valueOf(param.get("CODE")).equals(rs.getString("CODE"));
	}

	private void getScenarioInfo() throws Exception
	{
		// Uses RT30_1 from param, not the field, and does nothing when the row is missing.
		CacheResultSet rs = dao.findByPrimaryKey((BigDecimal)param.get("RT30_1"));
		if(rs.next())
		{
			BreUtil.putAllNotExist(param, rs);
		}
	}

	/**
	 * Saves an "S" group scenario: RT31_1 = 0 inserts, any other value updates the existing
	 * record.
	 */
	public void saveScenario() throws Exception
	{
		strGubn="S";
		// The prefix comes from key "1". A null or "0" prefix rejects the save with 40006, and
		// saveScenarioTempl later builds RT32_4 from it.
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("1"));
		
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				// A BigDecimal CODE is cut to its integer part, so 12.7 becomes "12". The check
				// rejects the save with 30017 when a rule named "<prefix>_12" already exists under
				// RS01_1.
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
						
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("1") + "_" + code);
				if (rs2.next()){
						throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			
			if(RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					// Only a row with another BIZ_ID is a clash; the record's own row passes.
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				// This must run before dao.update, because after the update the stored CODE
				// already equals the requested one and no change would be found.
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				if (isCodeChange)
				{
					// The three rules are renamed with the prefixes of keys "11", "13" and "12",
					// matching the names MA01_2 and MA01_3 get on insert.
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						String ruleName = MMA040Handler.getInstance().getStrValue("11")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
						
						ruleName = MMA040Handler.getInstance().getStrValue("13")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_3"), ruleName, ruleName);
						
						ruleName = MMA040Handler.getInstance().getStrValue("12")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_4"), ruleName, ruleName);
					}
				}
				// Terms are replaced rather than merged: all terms of CODE are deleted, then the
				// requested ones are inserted.
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
				saveScenarioTempl("U",RT30_1);
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				// The returned node id replaces the RT30_1 field and is then passed to
				// saveScenarioTempl and dao.insert.
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				// This runs before MA01_8 is put below, so on this path saveScenarioTempl's MA01_8
				// test sees whatever the request carried.
				saveScenarioTempl("A",RT30_1);
				
				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				// Group key "11", parent key "18", name "<value of key 11>_<CODE>"; the MA01_3
				// rule below uses keys "13" and "19".
				param.put("MA01_2", createQRule(
						MMA040Handler.getInstance().getIntValue("11"),
						MMA040Handler.getInstance().getIntValue("18"),
						MMA040Handler.getInstance().getStrValue("11")+"_"+param.get("CODE")));
	
				param.put("MA01_3", createQRule(
						MMA040Handler.getInstance().getIntValue("13"),
						MMA040Handler.getInstance().getIntValue("19"),
						MMA040Handler.getInstance().getStrValue("13")+"_"+param.get("CODE")));
	
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", "S");
				
				// dao.insert reads the MA01_* keys set just above, so they must be in place first.
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}
	}
	

	/*
	 * RI 시나리오 생성
	 */
	public void saveScenarioRI() throws Exception
	{
		// Same flow as saveScenario with prefix key "2101". Only MA01_2 is created, under parent
		// key "385", and MA01_8 stores "RI".
		strGubn="RI";
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("2101")); 
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
						
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("2101") + "_" + code);
				if (rs2.next()){
						throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			
			if(RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				if (isCodeChange)
				{
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						// On a CODE change only MA01_2 is renamed, here with the prefix of key
						// "2102".
						String ruleName = MMA040Handler.getInstance().getStrValue("2102")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
						
					}
				}
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
				saveScenarioTempl("U",RT30_1);
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				saveScenarioTempl("A",RT30_1);
				
				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				param.put("MA01_2", createQRule(
						MMA040Handler.getInstance().getIntValue("2101"),
						MMA040Handler.getInstance().getIntValue("385"),
						MMA040Handler.getInstance().getStrValue("2101")+"_"+param.get("CODE")));
	
				param.put("MA01_3", new BigDecimal(0));
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", strGubn);
				
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}
		
	}

	public void saveEDDScenario() throws Exception
	{
		// Same flow as saveScenario with prefix key "41". Only MA01_2 is created, under group "44"
		// and parent "43", and MA01_8 stores "E".
		strGubn="E";
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("41")); // 마스터 NAME메시지코드
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){

			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
				
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("41") + "_" + code);
					if (rs2.next()){
					throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			
			if(RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				if (isCodeChange)
				{
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						// The rename uses the key "44" prefix, the same one used to name MA01_2
						// when it is created.
						String ruleName = MMA040Handler.getInstance().getStrValue("44")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
						
					}
				}
				
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
				saveScenarioTempl("U",RT30_1);
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				saveScenarioTempl("A",RT30_1);
				
				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				param.put("MA01_2", createQRule(
						MMA040Handler.getInstance().getIntValue("44"),
						MMA040Handler.getInstance().getIntValue("43"),
						MMA040Handler.getInstance().getStrValue("44")+"_"+param.get("CODE")));
	
				
				param.put("MA01_3", new BigDecimal(0));
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", "E");
				
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}
	}
	
	/**
	 * Fills the template keys in param and inserts ("A") or saves the template. RT32_4 and RT32_2
	 * both become "<RNAME_PREFIX>_<CODE>", and the other RT32 keys take fixed numbers.
	 */
	private void saveScenarioTempl(String kubun,BigDecimal bizId) throws Exception{
		param.put("RT32_4", param.get("RNAME_PREFIX")+"_"+param.get("CODE"));
		param.put("RT32_3", new BigDecimal(5));
		param.put("RT32_7", new BigDecimal(1));
		param.put("RT32_5", new BigDecimal(1));
		param.put("RT32_6", new BigDecimal(0));
		param.put("RT32_E", new BigDecimal(0));
		param.put("RT32_F", new BigDecimal(1));
		param.put("RT32_D", new BigDecimal(1));
		param.put("RT32_G", new BigDecimal(660));
		param.put("RT32_H", new BigDecimal(450));
		
		param.put("RT32_2", param.get("RT32_4"));
		
		// 의심거래 ALERT코드에 따른 기본행항목 세팅
		ArrayList condition = new ArrayList();
		
		EnvDAO envDao = new EnvDAO(dao.getDBAssistant());
		
		CacheResultSet rs1 = envDao.getMMA130();
		
		// containsKey guards a missing key, but a present non-String MA01_8 throws
		// ClassCastException; any value other than "S" after trimming leaves COL_HEADER empty.
		if(param.containsKey ("MA01_8") && ((String)param.get ("MA01_8")).trim ().equals ("S"))
		{
			while(rs1.next())
			{
				// Each header row holds nine items in a fixed order: MA13_5, "2", "0", MA13_3,
				// MA13_4, "", "", MA13_2, "".
				ArrayList col1 = new ArrayList();
				col1.add(rs1.getObject("MA13_5"));
				col1.add("2");
				col1.add("0");
				col1.add(rs1.getString("MA13_3"));
				col1.add(rs1.getString("MA13_4"));
				col1.add("");
				col1.add("");
				col1.add(rs1.getString("MA13_2"));
				col1.add("");
				
				condition.add(col1);
			}
		}
		param.put("COL_HEADER", condition);

		TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
		TemplateManager tmpMgr = ClassFactory.getInstance().getTemplateManager(tmplDao, param, session);
		
		// 업무 ID 설정
		param.put("RS20_1", bizId);
		// RS20_1 was overwritten with bizId just above, so from here on param no longer holds the
		// caller's parent id.
		if(kubun.equals("A"))
		{
			// 신규등록
			tmpMgr.insertTempl();
		}
		else
		{
			// 등록
			boolean isRuleCreate = tmpMgr.saveTmpl();
			// When saveTmpl returns false, the rules are rebuilt from the template with
			// saveRuleFromTemplate(true).
			if(!isRuleCreate)
				tmpMgr.saveRuleFromTemplate(true);
		}
	}
	
	/**
	 * Deploys the master row's rules. A null MA01_2 throws 40007 and a null MA01_3 throws 40008.
	 * Example: MA01_2 = 10, MA01_3 = 0, MA01_4 = 0 and MA01_5 = 15 deploy [10, 15].
	 */
	public void deploy() throws Exception
	{
		CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
		
		if(rs.next())
		{
			if(rs.getObject("MA01_2") == null)
			{
				throw new AMLException("40007", dao.getLangType());
			}
			else if(rs.getObject("MA01_3") == null)
			{
				throw new AMLException("40008", dao.getLangType());
			}
			else
			{
				ArrayList ruleList = new ArrayList();
				
				ruleList.add(rs.getBigDecimal("MA01_2"));
				if ( rs.getBigDecimal("MA01_3").doubleValue() != 0) // 눌값이아닌 0값이면,
					ruleList.add(rs.getBigDecimal("MA01_3"));
				if(rs.getInt("MA01_4") > 0) ruleList.add(rs.getBigDecimal("MA01_4"));
				if(rs.getInt("MA01_5") > 0) ruleList.add(rs.getBigDecimal("MA01_5"));
				
				ruleHelper.deployRules(true, ruleList);
			}
		}
		else
		{
			throw new AMLException("40001", dao.getLangType());
		}
	}
	
	/**
	 * KUBUN "U" resaves and deploys RS31_1 and returns without reading the CTR row. "A" adds an
	 * exception rule and "D" removes one, and both rebuild the group rule MA08_3. Any other value
	 * reaches deployRules with an empty list.
	 */
	public void saveCTRExcept() throws Exception
	{
		String kubun = (String)param.get("KUBUN");
		CTRDAO ctrDao = new CTRDAO(dao.getDBAssistant());
		BigDecimal RS31_1 = (BigDecimal)param.get("RS31_1");
		ArrayList deployRules = new ArrayList();
		param.put("MA08_1", new BigDecimal(1));
		param.put("RS12_1", MMA040Handler.getInstance().getStrValue("21"));
		
		if(kubun.equals("U"))
		{
			param.put("RS37_2", new BigDecimal(1));
			param.put("RS37_3", new BigDecimal(2));
			ruleHelper.saveRuleContentNotHaveMinor(RS31_1);
			ruleHelper.deployRule(true, RS31_1);
			return;
		}
		
		// No CTR row throws 40009; a group rule id of 0 throws 40010.
		CacheResultSet rs = ctrDao.findAll();
		BigDecimal groupRuleId = null;
		if(rs.next())
		{
			groupRuleId = rs.getBigDecimal("MA08_3");
			if(groupRuleId.intValue() == 0)
			{
				throw new AMLException("40010", dao.getLangType());
			}
			
			BigDecimal RS20_1 = MMA040Handler.getInstance().getIntValue("14");
			
			if(kubun.equals("A"))
			{
				// 룰 생성
				RS31_1 = createQRule(
						RS20_1,
						null,
						(String)param.get("RS32_2"));
				
				// 테이블 인서트
				param.put("MA09_1", ctrDao.getNextExceptSeq((BigDecimal)param.get("MA08_1")));
				param.put("MA09_2", RS31_1);
				param.put("MA09_3", " ");
				
				// The row is inserted before buildGrpRule_CTR so the rebuilt group rule lists the
				// new exception; on "D" the delete runs first so the removed one drops out.
				ctrDao.insertExcept(param);
				// 외항딜 생성룰 수정
				
				param.put("RS31_1", RS31_1);
				buildGrpRule_CTR(ctrDao, groupRuleId);
				
				deployRules.add(RS31_1);
				deployRules.add(groupRuleId);
			}
			else if(kubun.equals("D"))
			{
				// 테이블 삭제
				ctrDao.deleteExcept(param);
				// 외항딜 생성룰 수정
				buildGrpRule_CTR(ctrDao, groupRuleId);
				
				// 생성룰 삭제
				ruleHelper.deleteRule(true, RS31_1);
				
				deployRules.add(groupRuleId);
				deployRules.add(RS31_1);
			}
			
			ruleHelper.deployRules(true, deployRules);
		}
		else
		{
			throw new AMLException("40009", dao.getLangType());
		}
	}
	
	public void saveEDDExcept() throws Exception
	{
		// Same flow as saveCTRExcept over the EDD tables, with MA08_1 = 2 and rule group key "39";
		// MA09_3 keeps RS32_2 where the CTR version stores " ".
		strGubn = "E";
		String kubun = (String)param.get("KUBUN");
		EDDDAO eddDao = new EDDDAO(dao.getDBAssistant());
		BigDecimal RS31_1 = (BigDecimal)param.get("RS31_1");
		ArrayList deployRules = new ArrayList();
		param.put("MA08_1", new BigDecimal(2));
		param.put("RS12_1", MMA040Handler.getInstance().getStrValue("21"));
		if(kubun.equals("U"))
		{
			param.put("RS37_2", new BigDecimal(1));
			param.put("RS37_3", new BigDecimal(2));
			ruleHelper.saveRuleContentNotHaveMinor(RS31_1);
			ruleHelper.deployRule(true, RS31_1);
			return;
		}

		CacheResultSet rs = eddDao.findAll();
		BigDecimal groupRuleId = null;
		if(rs.next())
		{
			groupRuleId = rs.getBigDecimal("MA08_3");
			if(groupRuleId.intValue() == 0)
			{
				throw new AMLException("40010", dao.getLangType());
			}
			
			BigDecimal RS20_1 = MMA040Handler.getInstance().getIntValue("39");
			
			if(kubun.equals("A"))
			{
				// 룰 생성
				RS31_1 = createQRule(
						RS20_1,
						null,
						(String)param.get("RS32_2"));
				
				// 테이블 인서트
				param.put("MA09_1", eddDao.getNextExceptSeq((BigDecimal)param.get("MA08_1")));
				param.put("MA09_2", RS31_1);
				param.put("MA09_3", (String)param.get("RS32_2"));
				
				eddDao.insertExcept(param);
				// 외항딜 생성룰 수정
				
				param.put("RS31_1", RS31_1);
				buildGrpRule_EDD(eddDao, groupRuleId);
				
				deployRules.add(RS31_1);
				deployRules.add(groupRuleId);
			}
			else if(kubun.equals("D"))
			{
				// 테이블 삭제
				eddDao.deleteExcept(param);
				// 외항딜 생성룰 수정
				buildGrpRule_EDD(eddDao, groupRuleId);
				
				// 생성룰 삭제
				ruleHelper.deleteRule(true, RS31_1);
				
				deployRules.add(groupRuleId);
				deployRules.add(RS31_1);
			}
			
			ruleHelper.deployRules(true, deployRules);
		}
		else
		{
			throw new AMLException("40009", dao.getLangType());
		}
	}
	
	/**
	 * Rewrites the group rule's content with one condition per exception row. Rows with MA09_2 31
	 * and 32 give RETURN_VAL [["{31::}"], ["{32::}"]] and map each MA09_2 to its RS32_1 in
	 * referRule. With no rows, empty lists are saved.
	 */
	private void buildGrpRule_CTR(CTRDAO ctrDao, BigDecimal groupRuleId) throws Exception
	{
		HashMap newParam = new HashMap();
		newParam.putAll(param);
		
		CacheResultSet rs2 = ctrDao.getExceptList(groupRuleId);
		
		newParam.put("RS31_1", groupRuleId);
		
		ArrayList descList = new ArrayList();
		ArrayList returnValList = new ArrayList();
		
		HashMap referRule = new HashMap();
		
		for(int i = 0; rs2.next(); i++)
		{
			ArrayList descList1 = new ArrayList();
			descList1.add("");
			descList.add(descList1);
			
			ArrayList returnValList1 = new ArrayList();
			returnValList1.add("{"+rs2.getString("MA09_2")+"::}");
			returnValList.add(returnValList1);
			
			referRule.put(rs2.getObject("MA09_2"),rs2.getObject("RS32_1"));
		}
		
		param.put("DESC", descList);
		// COND_VAL holds the same list object as DESC, so both carry [""] for every row.
		param.put("COND_VAL", descList);
		param.put("RETURN_VAL", returnValList);
		
		ruleHelper.saveRuleContentNotParsingNotHaveMinor(groupRuleId, null,referRule);
	}
	/**
	 * Same steps as buildGrpRule_CTR, reading the exception list through the EDD DAO.
	 */
	private void buildGrpRule_EDD(EDDDAO ctrDao, BigDecimal groupRuleId) throws Exception
	{
		HashMap newParam = new HashMap();
		newParam.putAll(param);
		
		CacheResultSet rs2 = ctrDao.getExceptList(groupRuleId);
		
		newParam.put("RS31_1", groupRuleId);
		
		ArrayList descList = new ArrayList();
		ArrayList returnValList = new ArrayList();
		
		HashMap referRule = new HashMap();
		
		for(int i = 0; rs2.next(); i++)
		{
			ArrayList descList1 = new ArrayList();
			descList1.add("");
			descList.add(descList1);
			
			ArrayList returnValList1 = new ArrayList();
			returnValList1.add("{"+rs2.getString("MA09_2")+"::}");
			returnValList.add(returnValList1);

			referRule.put(rs2.getObject("MA09_2"),rs2.getObject("RS32_1"));
		}
		
		param.put("DESC", descList);
		param.put("COND_VAL", descList);
		param.put("RETURN_VAL", returnValList);
		
		ruleHelper.saveRuleContentNotParsingNotHaveMinor(groupRuleId, null,referRule);
	}
	/**
	 * Builds one return entry [dataType, name, length] with both numbers as BigDecimal;
	 * addReturn(4, "Query", 0) gives [4, "Query", 0].
	 */
	private ArrayList addReturn(int dataType, String name, int length)
	{
		ArrayList list = new ArrayList();
		
		list.add(new BigDecimal(dataType));
		list.add(name);
		list.add(new BigDecimal(length));
		
		return list;
	}
	
	/**
	 * Builds one parameter entry [dataType, name] with the type as BigDecimal.
	 */
	private ArrayList addParam(int dataType, String name)
	{
		ArrayList list = new ArrayList();
		
		list.add(new BigDecimal(dataType));
		list.add(name);
		
		return list;
	}

	
	
	public CacheResultSet getParam(BigDecimal rs31_1) throws Exception{
		
		// Each call replaces the ruleDao field with a new RuleDAO; the helper built in the
		// constructor keeps its own.
		this.ruleDao = new RuleDAO(this.dao.getDBAssistant());
		
		return this.ruleDao.getParamMax(rs31_1);
		
	}
	
	
	public void saveR3Scenario() throws Exception{

		

	}
	
	public void saveR2Scenario() throws Exception{

		

	}
	
	/**
	 * Group "R1". RT31_1 = 0 adds a scenario after the name check; any other RT31_1 updates it.
	 */
	public void saveR1Scenario() throws Exception{
		
		// Same shape as saveScenario with prefix key "111" and MA01_8 "R1". The insert path
		// creates only MA01_2, under group "113" and parent "111".
		strGubn="R1";
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("111")); // 마스터 NAME메시지코드
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");
			
			// Built before the branch and reassigned on the update path.
			RuleDAO rdo = new RuleDAO(dao.getDBAssistant());

			if(RT31_1.intValue() == 0)
			{
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
					CacheResultSet rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("111") + "_" + code);
					
					if (rs2.next()) throw new AMLException("30017", dao.getLangType());
					
				}
			}

				BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
				
				if(RT31_1.intValue() != 0)
				{
					// 수정
					// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
					HashMap tparam = (HashMap)param.clone();
					tparam.put("BIZ_NM", (String)param.get("NAME"));
					tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
					
					rdo = new RuleDAO(dao.getDBAssistant());
					CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
					boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
					// 같은 이름의 다른 업무가 있으면 중복 오류
					while(rs2.next())
					{
						if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
						{
							throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
						}
					}
					
					// 자기 자신 == 완전 통과
					getScenarioInfo();
					if(isCodeChanged())
						isCodeChange = true;
					// 자기 자신 이면, 수정/업데이트만
					bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
					dao.update(param);
					if (isCodeChange)
					{
						CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
						
						if(rs.next())
						{
							String ruleName = MMA040Handler.getInstance().getStrValue("113")+"_"+param.get("CODE");
							ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);

							ruleName = MMA040Handler.getInstance().getStrValue("114")+"_"+param.get("CODE");
							ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
							
							
						}
					}
					
					dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
					dao.insertScheduleTermByRule(param,strGubn);
					
					saveScenarioTempl("U",RT30_1);
				}
				else
				{
					param.put("PKG_ID",param.get("RS01_1"));
					// The new node id becomes the RT30_1 field before the template and the master
					// row are written.
					RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
					saveScenarioTempl("A",RT30_1);
					
					
					param.put("RT30_1", RT30_1);
					
					param.put("MA01_1", " ");
					param.put("MA01_2", createQRule(
							MMA040Handler.getInstance().getIntValue("113"),
							MMA040Handler.getInstance().getIntValue("111"),
							MMA040Handler.getInstance().getStrValue("113")+"_"+param.get("CODE")));
					
					param.put("MA01_3", new BigDecimal(0));
					param.put("MA01_4", new BigDecimal(0));
					param.put("MA01_5", new BigDecimal(0));
					param.put("MA01_6", (String)param.get("CODE"));
					param.put("MA01_8", "R1");
					
					dao.insert(param);
					dao.insertScheduleTermByRule(param,strGubn);
				}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}
		
	}
	
	
	public void saveR1ScenarioX() throws Exception{
		
		// Like saveR1Scenario but creates two rules: MA01_2 under group "113" and parent "115",
		// and MA01_3 under group "114" and parent "116". On a CODE change they are renamed with
		// the key "115" and "116" prefixes.
		strGubn="R1";
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("111")); // 마스터 NAME메시지코드
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
						
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("111") + "_" + code);
				if (rs2.next()){
						throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
		 
			if(RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				if (isCodeChange)
				{
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						String ruleName = MMA040Handler.getInstance().getStrValue("115")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
						ruleName = MMA040Handler.getInstance().getStrValue("116")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_3"), ruleName, ruleName);
						
					}
				}
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
				saveScenarioTempl("U",RT30_1);
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				saveScenarioTempl("A",RT30_1);

				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				param.put("MA01_2", createQRule(
						MMA040Handler.getInstance().getIntValue("113"),
						MMA040Handler.getInstance().getIntValue("115"),
						MMA040Handler.getInstance().getStrValue("113")+"_"+param.get("CODE")));
	
				param.put("MA01_3", createQRule(
						MMA040Handler.getInstance().getIntValue("114"),
						MMA040Handler.getInstance().getIntValue("116"),
						MMA040Handler.getInstance().getStrValue("114")+"_"+param.get("CODE")));
	
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", "R1");
				
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}
		
	}

	public void saveR1ScenarioR2() throws Exception{
		
		// The update path is taken when either RT30_1 or RT31_1 is non-zero. For example RT30_1 =
		// 0 and RT31_1 = 5 still updates, with 0 as the own-id for the clash check. Neither path
		// calls saveScenarioTempl.
		strGubn="R2";
		// A request without RT30_1 counts as a new entry rather than failing on the intValue calls
		// below.
		if(RT30_1 == null) RT30_1 = new BigDecimal(0);
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("121")); // 마스터 NAME메시지코드
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT30_1.intValue() == 0 && RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
						
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("121") + "_" + code);
				if (rs2.next()){
						throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			
			if(RT30_1.intValue() != 0  || RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				if (isCodeChange)
				{
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						String ruleName = MMA040Handler.getInstance().getStrValue("122")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
						
					}
				}
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				if(param.containsKey("RT30_1"))
					param.remove("RT30_1");
				
				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				// The new rule is created under the freshly inserted node id, with parent key
				// "122" and the name "<value of key 121>_<CODE>".
				param.put("MA01_2", createQRule(
						RT30_1,
						MMA040Handler.getInstance().getIntValue("122"),
						MMA040Handler.getInstance().getStrValue("121")+"_"+param.get("CODE")));
	
				param.put("MA01_3", new BigDecimal(0));
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", strGubn);
				
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}
		
	}

	public void saveR1ScenarioR3() throws Exception{
		
		// Same flow as saveR1ScenarioR2 with prefix key "131"; the insert path uses
		// createQRuleExec so the branch name differs from the rule name.
		strGubn="R3";
		if(RT30_1 == null) RT30_1 = new BigDecimal(0);
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("131")); // 마스터 NAME메시지코드
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT30_1.intValue() == 0 && RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
						
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"), MMA040Handler.getInstance().getStrValue("131") + "_" + code);
				if (rs2.next()){
						throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			if(RT30_1.intValue() != 0  || RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				if (isCodeChange)
				{
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						String ruleName = MMA040Handler.getInstance().getStrValue("122")+"_"+param.get("CODE");
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, ruleName);
						
					}
				}
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				if(param.containsKey("RT30_1"))
					param.remove("RT30_1");
				
				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				// Parent key "132", branch name "<value of key 133>_<CODE>", rule name "<value of
				// key 131>_<CODE>".
				param.put("MA01_2", createQRuleExec(
						RT30_1,
						MMA040Handler.getInstance().getIntValue("132"),
						MMA040Handler.getInstance().getStrValue("133")+"_"+param.get("CODE"),	
						MMA040Handler.getInstance().getStrValue("131")+"_"+param.get("CODE")));
				param.put("MA01_3", new BigDecimal(0));
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", strGubn);
				
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
				
		
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}

	}
	
	public void saveR1ScenarioR5() throws Exception{
		
		// Same flow as saveR1ScenarioR2, except the duplicate check uses a name built from NAME
		// rather than CODE. The insert path creates a rule whose parameters are copied from parent
		// key "151".
		strGubn="R5";
		if(RT30_1 == null) RT30_1 = new BigDecimal(0);
		
		// A missing NAME makes this "<prefix>_null"; the same name is used for the duplicate check
		// and the rename below.
		String ruleName = MMA040Handler.getInstance().getStrValue("151")+"_"+(String)param.get("NAME");
		String branchName = "";
		
		param.put("RNAME_PREFIX",MMA040Handler.getInstance().getStrValue("151")); // 마스터 NAME메시지코드
		if( param.get("RNAME_PREFIX")!=null && !param.get("RNAME_PREFIX").equals("0")){
			
			BigDecimal RT31_1 = (BigDecimal)param.get("RT31_1");

			if(RT30_1.intValue() == 0 && RT31_1.intValue() == 0)
			{
				RuleDAO rdo = new RuleDAO(dao.getDBAssistant());
				
				CacheResultSet rs2;
				
				String code = "";
				
				if (param.get("CODE") instanceof BigDecimal) {
					
					code = ((BigDecimal) param.get("CODE")).intValue()+"";
					
				} else {
					
					code = (String) param.get("CODE");
					
				}
						
				rs2 = rdo.getRuleIdByName(param.get("RS01_1"),ruleName );
				if (rs2.next()){
						throw new AMLException("30017", dao.getLangType());
				}
			}
			
			BizHelper bizHelper = new BizHelper(dao.getDBAssistant());
			if(RT30_1.intValue() != 0  || RT31_1.intValue() != 0)
			{
				// 수정
				// Biz_Name 이 변경됐을때, 기존의 중복 체크와 동일한 작업
				HashMap tparam = (HashMap)param.clone();
				tparam.put("BIZ_NM", (String)param.get("NAME"));
				tparam.put("PAR_BIZ_ID", (BigDecimal)param.get("RS20_1"));
				
				RuleDAO dao2 = new RuleDAO(dao.getDBAssistant());
				CacheResultSet rs2 = bizHelper.getDAO().findByBizNm(tparam);
				boolean isCodeChange = false; // CODE 가 바꼇으면, 해당 시나리오의 노드의 이름이 변경되어야 한다.
					
				// 같은 이름의 다른 업무가 있으면 중복 오류
				while(rs2.next())
				{
					if(rs2.getBigDecimal("BIZ_ID").longValue() != RT30_1.longValue())
					{
						throw new Exception(CodeHandler.getInstance().getMessage("30012", (String)tparam.get("SESS_LANG_TYPE")));
					}
				}
				
				// 자기 자신 == 완전 통과
				getScenarioInfo();
				if(isCodeChanged())
					isCodeChange = true;
				// 자기 자신 이면, 수정/업데이트만
				bizHelper.updateBizName(RT30_1, (String)param.get("NAME"), (String)param.get("REMARK"),param);
				dao.update(param);
				
				branchName = MMA040Handler.getInstance().getStrValue("152")+"_"+(String)param.get("CODE");
				
				if (isCodeChange)
				{
					
					CacheResultSet rs = dao.findByPrimaryKey(RT30_1);
					
					if(rs.next())
					{
						// The rule name stays built from NAME, while the branch name takes the new
						// CODE.
						ruleHelper.updateRuleName(rs.getBigDecimal("MA01_2"), ruleName, branchName);
						
					}
				}
				dao.deleteScheduleTermByRule((String)param.get("CODE"),strGubn);
				dao.insertScheduleTermByRule(param,strGubn);
				
			}
			else
			{
				param.put("PKG_ID",param.get("RS01_1"));
				RT30_1 = bizHelper.insertBiz_Tree(param, (String)param.get("NAME"),(String) param.get("REMARK"),(BigDecimal)param.get("RS20_1"), -1);
				if(param.containsKey("RT30_1"))
					param.remove("RT30_1");
				
				param.put("RT30_1", RT30_1);
				
				param.put("MA01_1", " ");
				// createFRuleExec takes the rule name before the branch name, the reverse of
				// createQRuleExec's order.
				param.put("MA01_2", createFRuleExec(
						RT30_1,
						MMA040Handler.getInstance().getIntValue("151"),
						MMA040Handler.getInstance().getStrValue("151")+"_"+(String)param.get("NAME"),	
						MMA040Handler.getInstance().getStrValue("152")+"_"+param.get("CODE")));
				
				param.put("MA01_3", new BigDecimal(0));
				param.put("MA01_4", new BigDecimal(0));
				param.put("MA01_5", new BigDecimal(0));
				param.put("MA01_6", (String)param.get("CODE"));
				param.put("MA01_8", strGubn);
				
				dao.insert(param);
				dao.insertScheduleTermByRule(param,strGubn);
				
			}
		}else{
				throw new AMLException("40006", dao.getLangType());
		}

	}
	
}
