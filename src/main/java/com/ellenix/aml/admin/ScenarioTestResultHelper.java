/*
 * Rebuilds the input of one stored scenario-test result row and reruns rule programs on it. The
 * constructor loads the test's input values and the result row chosen by startTime and seq into
 * itemValues, id and baseDate. getCaseList builds a query from a class named in Config, runs it
 * for id, and feeds the first row to the program named under key "33". getSTRList runs the program
 * named under key "32" on itemValues and executes the SQL it returns.
 */
package com.ellenix.aml.admin;

import com.ellenix.aml.admin.dao.ScenarioTestDAO;
import com.ellenix.aml.batch.AMLTRAB.TRAB_Input;
import com.ellenix.aml.batch.AMLTRAB.TRAB_MoveAbstract;
import com.ellenix.aml.batch.common.Config;
import com.ellenix.brm.dao.prog.RunProgDAO;
import com.ellenix.brm.internal.test.ProgTestRun;
import com.ellenix.brm.util.SysHandler;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ScenarioTestResultHelper {
	
	String startTime;
	BigDecimal seq;
	ScenarioTestDAO dao;
	HashMap param;
	Object[] itemValues;	
	BigDecimal engineId;
	RunProgDAO progDao;
	ProgTestRun testRun;
	CacheResultSet paramRs;
	String baseDate;

	
	
	String id;	

	public ScenarioTestResultHelper(ScenarioTestDAO dao, HashMap param, String startTime, BigDecimal seq) throws Exception{
		this.dao = dao;
		this.param = param;
		this.startTime = startTime;
		this.seq = seq;
		
		// The caller's map is changed in place, so dao.getTestInput and dao.getTestReturnBySeq in
		// fillItem select this test run and this result row.
		param.put("MA10_1", startTime);
		param.put("MA12_1", seq);

		engineId = new BigDecimal(SysHandler.getInstance().getProperty(20013));
		String strProgName =MMA040Handler.getInstance().getStrValue("32");
		testRun =  new ProgTestRun(new BigDecimal(6), engineId);
		progDao = new RunProgDAO(dao.getDBAssistant());
		paramRs = progDao.getParam(strProgName);
		fillItem(paramRs);
	}
	
	
	public String getTMSRAQuery() throws Exception{
		TRAB_MoveAbstract move  = (TRAB_MoveAbstract)Class.forName(Config.getInstance().getTRAMoveClassName()).newInstance();
		TRAB_Input input = new TRAB_Input();
		input.setProcFlag("ALL");
		input.setReportDate(baseDate);
		input.setTradeDate(baseDate);	
		
		move.setInputParam(input);
		
		String sql = move.getQuery4AMLTest();		
		System.out.println(sql);
		return sql;
	}
	
	
	public CacheResultSet getCaseList() throws Exception{
		String caseProgName = MMA040Handler.getInstance().getStrValue("33");
		paramRs.initRow();
		ResultSet rs = dao.getQueryHelper().executeQuery(getTMSRAQuery(), new Object[]{id});
		try{
			// Only the first row is used, and its columns are copied as strings in column order as
			// the program's inputs.
			if(!rs.next()) throw new Exception("CaseList: Rule Input Data Not Found");
			
			ResultSetMetaData meta = rs.getMetaData();
			Object[] itemValues = new Object[meta.getColumnCount()];
			
			for (int i=0; i<meta.getColumnCount(); i++) {
				itemValues[i] = rs.getString(i+1);
			}
			
			CacheResultSet result = testRun.run(caseProgName, 1, progDao.getParam(caseProgName),  itemValues);	
			
			ArrayList data = new ArrayList();
			while(result.next()) {
				// Rows whose first column is empty are dropped, and each kept row keeps only its
				// first three columns as CASE, SCORE and WEIGHT.
				if (result.getString(1).equals("")) continue;
				Object[] data1 = {result.getObject(1), result.getObject(2), result.getObject(3)};
				data.add(data1);
			}
			String[] fields = {"CASE", "SCORE", "WEIGHT"};
			return new CacheResultSet(fields, data);
		} finally{
			if(rs != null) rs.close();
		}		
	}
	
	
	public CacheResultSet getSTRList() throws Exception{
		// fillItem advanced paramRs with next(), so initRow is called before paramRs is passed to
		// testRun.run.
		paramRs.initRow();
		ArrayList list = new ArrayList();
		CacheResultSet rs = testRun.run(MMA040Handler.getInstance().getStrValue("32"), 1, paramRs,  itemValues);
		if(rs.next()){
			// The program's first row holds SQL text in its first column, which is run without
			// bind values; if the program returns no row, the list is empty.
			String sql = rs.getString(1);
			ResultSet rs1 = dao.getQueryHelper().executeQuery(sql, new Object[]{});
			try{
				while(rs1.next()){
					list.add(new Object[]{rs1.getObject(1), rs1.getObject(2), rs1.getObject(3), rs1.getObject(4)});
				}	
			}finally{
				rs1.close();
			}
		}
		
		return new CacheResultSet(new String[]{"VAL1", "VAL2", "VAL3", "VAL4"}, list);
	}	
	

	
	private void fillItem(CacheResultSet paramRs) throws Exception{
		CacheResultSet rs1 = dao.findByPrimaryKey(startTime);
		if(!rs1.next()) throw new Exception("Test Not found");
		paramRs.next();
		CacheResultSet rs = dao.getTestInput(param);
		// Sized for every input row plus the result columns appended below; when no result row
		// matches, id stays null and those slots stay empty.
		itemValues = new Object[rs.getRowCount() + 6];
		int idx = 0;
		while(rs.next()){
			// The input whose item id equals the value under key "20" supplies baseDate; if
			// several match, the last one read wins.
			if(rs.getString("MA11_2").equals(MMA040Handler.getInstance().getIntValue("20").toString())){
				baseDate = rs.getString("MA11_3");
			}
			
			itemValues[idx++] = rs.getObject("MA11_3");
		}
		CacheResultSet returnRS = dao.getTestReturnBySeq(param);
		if(returnRS.next()){
			itemValues[idx++] = returnRS.getObject("MA12_2");
			id = returnRS.getString("MA12_2");
			itemValues[idx++] = returnRS.getObject("MA12_3");
			itemValues[idx++] = returnRS.getObject("MA12_4");
			itemValues[idx++] = returnRS.getObject("MA12_5");
			itemValues[idx++] = returnRS.getObject("MA12_6");
		}

	}
	

}
