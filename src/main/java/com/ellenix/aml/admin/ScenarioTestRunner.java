/*
 * Runs one scenario test on its own thread and records it through ScenarioTestDAO. The constructor
 * writes the test header and one input row per parameter, and closes the DAO if that fails. run()
 * asks the rule program named under key "30" for a query and stores every row it returns as a
 * numbered result. It then marks the test finished with the row count, or failed with the error
 * message, and closes the DAO in every case.
 */
package com.ellenix.aml.admin;

import com.ellenix.aml.admin.dao.ScenarioTestDAO;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.brm.RuleHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.util.DateHelper;

public class ScenarioTestRunner extends Thread{
	
	ScenarioTestDAO dao = new  ScenarioTestDAO();
	String startTime = DateHelper.format(new Date(), "yyyy/MM/dd HH:mm:ss");
	String scenarioId, scenarioName;
	ArrayList params;
	String progName;
	HashMap itemValues;
	
	long startTimel = System.currentTimeMillis();
	

	
	public ScenarioTestRunner(String id, String name,  ArrayList params) throws Exception{
		this.scenarioName = name;
		this.scenarioId = id;
		this.params = params;
		progName = MMA040Handler.getInstance().getStrValue("30");
		
		try{
			testStart();	
		}catch(Exception e){
			dao.close();
			throw e;
		}

	}
	
	public void run(){
		try{
			String query = getMatchingQuery();
			LogService.getInstance().getLogger("express.actions.log").println(Log.DEBUG, query);
			
			int idx = executeScenario(query);		
			
			dao.testFinish(startTime, startTimel, idx);
		}catch(Exception e){
			Log.logAML(Log.ERROR, e);
			try {
				dao.testError(startTime, startTimel,e.getMessage());
			} catch (Exception e1) {
				Log.logAML(Log.ERROR, e1);
			} 
		} finally{
			dao.close();
		}		
	}
	

	
	private void testStart() throws Exception{
		dao.testStart(startTime, scenarioId, scenarioName);
		HashMap param = new HashMap();
		param.put("MA10_1", startTime);
		itemValues = new HashMap();
		// Each entry of params is a list whose index 0 is the item id and index 2 its value. The
		// value is stored both as an input row numbered from 1 and in itemValues, keyed by the
		// item id as a BigDecimal.
		for(int i = 0 ; i < params.size();i++){
			ArrayList list = (ArrayList)params.get(i);
			param.put("MA11_1", new BigDecimal(i+1));
			param.put("MA11_2", list.get(0));	
			param.put("MA11_3", list.get(2));
			
			ArrayList temp = new ArrayList();
			temp.add(list.get(2));
			itemValues.put(new BigDecimal((String)list.get(0)) , temp);			
			dao.insertInput(param);
		}		
		
	}
	
	public String getMatchingQuery() throws Exception{
		RuleHelper helper = new RuleHelper();
		
		CacheResultSet result = helper.runProgram(dao.getDBAssistant(), new BigDecimal(6), progName, itemValues);
		if(result.next()){
			return result.getString(1);
		} else {
			throw new Exception("No query.");
		}
		
	}
	
	public int executeScenario(String query ) throws Exception{
		ResultSet rs = null;
		// Result rows are numbered from 1, so after three rows idx is 4 and the method returns 3.
		int idx = 1;
		try{
			rs = dao.getQueryHelper().executeQuery(query);
			
			HashMap param = new HashMap();
			param.put("MA10_1", startTime);			
			
			while(rs.next()){
				param.put("MA12_1", new BigDecimal(idx));
				param.put("MA12_2", rs.getObject(1));
				param.put("MA12_3", rs.getObject(2));
				param.put("MA12_4", rs.getObject(3));
				param.put("MA12_5", rs.getObject(4));
				param.put("MA12_6", rs.getObject(5));
				dao.insertResult(param);
				idx++;
			}		
		} catch(Throwable e) {
			if(rs != null) rs.close();
			if(e instanceof Exception) throw (Exception) e;
			throw new Exception(e);
		}
   		
		if(rs != null) rs.close();
		
		return idx - 1;
	}

}
