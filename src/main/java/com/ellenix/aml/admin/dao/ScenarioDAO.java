/*
 * Manages scenario rules and their supporting rows through fixed query keys on the inherited
 * executeQuery, executeUpdate and executeRepeatUpdate. This covers tree and detail queries,
 * schedule-term links, exception entries, the use flag and a record of threshold test runs.
 * findAllScheduleTerm is the one method that builds SQL fragments itself, from resource code group
 * 9. The threshold methods address a run by MA20_1 (id), MA20_2 (start time string) and MA20_3
 * (gubn): thresholdStart writes it, inputDataInsert and resultInsert add rows, thresholdEnd
 * records the finish, and the getters read back, so callers must pass identical values throughout.
 */
package com.ellenix.aml.admin.dao;

import com.ellenix.brm.dao.AbstractLangCdDAO;
import com.ellenix.brm.dao.resource.ResourceDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;
import jspeed.base.util.DateHelper;
import jspeed.base.util.StringHelper;

/**
 * Scenario DAO
 */
public class ScenarioDAO extends AbstractLangCdDAO {

	public ScenarioDAO() throws Exception {
		super();
	}

	public CacheResultSet findAll(HashMap param) throws Exception {
        return executeQuery("aml.admin.dao.ScenarioDAO.getTree", param);
	}
	
	/**
	 * Runs the same getTree query as findAll, with the caller's map unchanged.
	 */
	public CacheResultSet findR2R3All(HashMap param) throws Exception {
        return executeQuery("aml.admin.dao.ScenarioDAO.getTree", param);
	}

	// Builds one flag column and one join per schedule term code, then runs the query
	public CacheResultSet findAllScheduleTerm(HashMap param) throws Exception {

		// Term codes come from resource code group 9; each row's RS15_1 value is spliced into SQL
		// text as a join alias and flag-column prefix, so it must be a valid identifier.
		ResourceDAO dao = new ResourceDAO(getQueryHelper());
		CacheResultSet rs = dao.selectCodeValueList(new BigDecimal(9));
		
		StringBuffer field = new StringBuffer();
		StringBuffer table = new StringBuffer();
		
		String isStr = "S";
		
		// With MA07_2 present, its trimmed value picks the c.MA01_8 filter put in TERM_STRGUBN; a
		// value other than S, E or R1 to R6 leaves TERM_STRGUBN unset by this method, and a null
		// value throws NullPointerException at trim.
		if(param.containsKey("MA07_2")){
			isStr = (String)param.get("MA07_2");
						
			while(rs.next()){
				// For a code T1 this appends ",case when T1.MA06_1 is not null then '1' else '0'
				// end T1_FLAG" to field, and adds to table a LEFT OUTER JOIN on MMA070TB rows with
				// MA06_1='T1', aliased T1 and joined ON (T1.MA07_1=c.MA01_6).
				field.append( new StringBuilder(",case when ").append(rs.getString("RS15_1")).append(".MA06_1 is not null then '1' else '0' end ").append(rs.getString("RS15_1")).append("_FLAG").toString());
				table.append(new StringBuilder(" LEFT OUTER JOIN (SELECT * FROM MMA070TB WHERE MMA070TB.MA06_1='").append(rs.getString("RS15_1")).append("') ").append(rs.getString("RS15_1")).append(" \n").toString()  );
				table.append(new StringBuilder("ON (").append(rs.getString("RS15_1")).append(".MA07_1=c.MA01_6)").toString());
			}
			
			// For example, MA07_2 " R2 " trims to R2 and yields " AND c.MA01_8='R2' ".
			if(isStr.trim().equals("S")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='S' ");
			else if(isStr.trim().equals("E")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='E' ");
			else if(isStr.trim().equals("R1")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='R1' ");
			else if(isStr.trim().equals("R2")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='R2' ");
			else if(isStr.trim().equals("R3")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='R3' ");
			else if(isStr.trim().equals("R4")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='R4' ");
			else if(isStr.trim().equals("R5")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='R5' ");
			else if(isStr.trim().equals("R6")) 	param.put("TERM_STRGUBN", " AND c.MA01_8='R6' ");
			
		}
		else{
			// Builds the same fragments as the branch above; without MA07_2 the filter is a single
			// space, so no MA01_8 condition is added.
			while(rs.next()){
				field.append(new StringBuilder(",case when ").append(rs.getString("RS15_1")).append(".MA06_1 is not null then '1' else '0' end ").append(rs.getString("RS15_1")).append("_FLAG").toString());
				table.append(new StringBuilder(" LEFT OUTER JOIN (SELECT * FROM MMA070TB WHERE MMA070TB.MA06_1='").append(rs.getString("RS15_1")).append("') ").append(rs.getString("RS15_1")).append(" \n").toString()  );
				table.append(new StringBuilder("ON (").append(rs.getString("RS15_1")).append(".MA07_1=c.MA01_6)").toString());
			}
			
			param.put("TERM_STRGUBN", " ");
		}
		
		
        // The fragments are written into the caller's map, which keeps TERM_FIELD, TERM_TABLE and
        // TERM_STRGUBN after the call returns.
        param.put("TERM_FIELD", field.toString());
    	param.put("TERM_TABLE", table.toString());
    	
    	// SQL text is produced from the template for this key only after all three fragments are
    	// in the map, then run with the same map.
    	String sql = QueryService.getInstance().getSQL("aml.admin.dao.ScenarioDAO.findAllScheduleTerm", param);
    	
        return executeQuery("aml.admin.dao.ScenarioDAO.findAllScheduleTerm", sql, param);
	}
	
	
	/**
	 * Uses only the first element of SCHEDULE_TERM, which must itself be an ArrayList of term
	 * values, each inserted with CODE and gubn. A missing or empty SCHEDULE_TERM returns 0. A null
	 * or empty term returns 0 at once, but the terms before it stay inserted. For example, CODE X
	 * with [[A, B]] inserts (X, A, gubn) and (X, B, gubn) and returns 2, while [[A, ""]] inserts
	 * (X, A, gubn) and returns 0.
	 */
	public int insertScheduleTermByRule(HashMap param,String gubn) throws Exception {
		ArrayList list1 = (ArrayList)param.get("SCHEDULE_TERM");
		if(list1 == null || list1.size() == 0){
			return 0;
		}
		
		ArrayList list = (ArrayList)list1.get(0);
		
		for(int i=0;list != null && i<list.size();i++){
			if(list.get(i) == null || "".equals(list.get(i))){
				return 0;
			}
			
			executeRepeatUpdate("aml.admin.dao.ScenarioDAO.insertScheduleTerm", new Object[]{param.get("CODE") , list.get(i), gubn});
		}
		
		if(list != null) return list.size();
		else return 0; 
	}
	
	/**
	 * Binds id, then gubn, by position: the pair that insertScheduleTermByRule writes under.
	 */
	public void deleteScheduleTermByRule(String id, String gubn) throws Exception {
		executeUpdate("aml.admin.dao.ScenarioDAO.deleteScheduleTermByRule", new Object[]{id , gubn});
	}
	
	/**
	 * Writes one term under the same insertScheduleTerm key, binding id, type and gubn in the
	 * order that the map-based overload binds CODE, term and gubn.
	 */
	public void insertScheduleTermByRule(String id, String type, String gubn) throws Exception {
		
		executeRepeatUpdate("aml.admin.dao.ScenarioDAO.insertScheduleTerm", new Object[]{id , type, gubn});
	}
	
	public CacheResultSet getScheduleTerm(HashMap param ) throws Exception {
		return  executeQuery("aml.admin.dao.ScenarioDAO.getScheduleTerm", param);
	}
	
	
	/**
	 * The insert runs under the insertQueryRuleId query key.
	 */
	public int insert(HashMap param) throws Exception {
        return executeUpdate("aml.admin.dao.ScenarioDAO.insertQueryRuleId",param);
	}

	
	public CacheResultSet getExceptList(BigDecimal RT30_1) throws Exception {
	     return executeQuery("aml.admin.dao.ScenarioDAO.getExceptList",new Object[]{RT30_1});
	}
	
	public int update(HashMap param) throws Exception {
		 return executeUpdate("aml.admin.dao.ScenarioDAO.update",param);
	}
	
	/**
	 * Same fallback as the other sequence readers: no row or a null first column returns 1.
	 */
	public BigDecimal getNextExceptSeq(BigDecimal RT30_1) throws Exception {
		CacheResultSet rs = executeQuery("aml.admin.dao.ScenarioDAO.getNextExceptSeq", new Object[]{RT30_1});
		
		if(rs.next()){
			BigDecimal id = rs.getBigDecimal(1);
			
			if(id != null) {
				return id;
			}else{
				return new BigDecimal(1);
			}
			
		}else{
			return new BigDecimal(1);
		}
	}

	public int insertExcept(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.ScenarioDAO.insertExcept",param);
	}

	public int deleteExcept(HashMap param) throws Exception {
		
		return executeUpdate("aml.admin.dao.ScenarioDAO.deleteExcept",param);
	}
	
	/**
	 * Binds the flag first and the RT30_1 id second.
	 */
	public int updateUseYn(String yn, BigDecimal RT30_1) throws Exception {
		return executeRepeatUpdate("aml.admin.dao.ScenarioDAO.updateUseYn", new Object[]{yn, RT30_1});
	}
	public CacheResultSet findByPrimaryKey(BigDecimal RT30_1) throws Exception {
        return executeQuery("aml.admin.dao.ScenarioDAO.findByPrimaryKey",new Object[]{RT30_1});
		
	}
	
	/**
	 * Binds the new MA01_5 value before the RT30_1 id.
	 */
	public int updateMA01_5(BigDecimal MA01_5, BigDecimal RT30_1) throws Exception {
		return executeUpdate("aml.admin.dao.ScenarioDAO.updateMA01_5",new Object[]{MA01_5, RT30_1});
	}
	
	public int delete(BigDecimal RT30_1) throws Exception {
        return executeUpdate("aml.admin.dao.ScenarioDAO.delete",new Object[]{RT30_1});
	}
	
	/**
	 * Opens a run row with MA20_4 set to Running..., MA20_5 a single space and MA20_7 zero. It
	 * then reads that row back by id, startTime and gubn and prints it to standard output. The
	 * return is the insert count; the row read back is not returned.
	 */
	public int thresholdStart(String startTime, String id, String name, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		param.put( "MA20_4", "Running..." );
		param.put( "MA20_5", " " );
		param.put( "MA20_6", name );
		param.put( "MA20_7", new BigDecimal( 0 ) );
		
		int st = executeUpdate("aml.admin.dao.ScenarioThresholdDAO.testStart", param);
		
		HashMap paramt = new HashMap();
		paramt.put( "MA20_1", id );
		paramt.put( "MA20_2", startTime );
		paramt.put( "MA20_3", new Integer(gubn) );
		
		CacheResultSet rset = (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA200TB", paramt );
		System.out.println( "st:" + rset.toString() );
		return st;
	}
	/**
	 * Elapsed whole seconds since startTime1, an epoch-millisecond value, are formatted as
	 * HH:mm:ss. For example, 3,723,000 ms ago gives term 3723: 3723/3600 = 1, then 123/60 = 2 with
	 * 3 left, so 01:02:03. MA20_4 gets the end time as yyyy/MM/dd HH:mm:ss, and the run is found
	 * by the startTime string.
	 */
	public int thresholdEnd(String startTime, long startTime1, String id, String name, int gubn, int Cnt, int errCode, String msg) throws Exception {
		
		long now = System.currentTimeMillis();
		long term = (now - startTime1) / 1000;
		String termStr = StringHelper.format(term/3600,"00") + ":" + StringHelper.format((term%3600)/60, "00") + ":" + StringHelper.format(((term%3600)%60), "00");
		
		HashMap param = new HashMap();
		param.put( "MA20_7", new BigDecimal( Cnt ) );
		param.put( "MA20_4", DateHelper.format(new Date(now), "yyyy/MM/dd HH:mm:ss") );
		param.put( "MA20_5", termStr );
		param.put( "MA20_8", msg );
		param.put( "MA20_9", new BigDecimal( errCode ) );
		
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		
		return executeUpdate("aml.admin.dao.ScenarioThresholdDAO.testEnd", param);
	}
	
	/**
	 * Each inputItem element must be an ArrayList whose first two entries are Strings; they are
	 * trimmed into MA21_2 and MA21_3, and a null entry throws NullPointerException. MA21_1 is the
	 * 1-based position, so the third item gets 3. One map is cleared and refilled for each row.
	 */
	public void inputDataInsert(String startTime, String id, String name, int gubn, ArrayList inputItem) throws Exception {
		HashMap param = new HashMap();
		ArrayList inputData;
		
		for( int i = 0 ; i < inputItem.size(); i++ ) {
			inputData = (ArrayList)inputItem.get(i);
			param.clear();
			param.put( "MA20_1", id );
			param.put( "MA20_2", startTime );
			param.put( "MA20_3", new Integer(gubn) );
			param.put( "MA21_1", new BigDecimal( i + 1 ) );
			param.put( "MA21_2", ((String)inputData.get(0)).trim() );
			param.put( "MA21_3", ((String)inputData.get(1)).trim() );
			executeUpdate("aml.admin.dao.ScenarioThresholdDAO.inputDataInsert", param);
		}
	}
	
	/**
	 * Returns runCount as given, not the row count reported by executeUpdate.
	 */
	public int resultInsert(String startTime, String id, String name, int gubn, String Query, int idx, String curDate, int runCount ) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		param.put( "MA22_1", curDate );
		param.put( "MA22_2", Query );
		param.put( "MA22_3", new Integer(runCount) );
		
		executeUpdate("aml.admin.dao.ScenarioThresholdDAO.resultInsert", param);
		return runCount;
	}
	
	/**
	 * Looks up by the run's three key values under getMMA210Seq; getResultSeq does the same under
	 * getMMA220Seq.
	 */
	public CacheResultSet getInputSeq(String startTime, String id, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA210Seq", param);
	}
	
	/**
	 * Filters by id and gubn over a FROM_DATE to TO_DATE range instead of a single start time.
	 */
	public CacheResultSet getThresholdRunFromToDate(String id, int gubn, String fromDate, String toDate) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "FROM_DATE", fromDate );
		param.put( "TO_DATE", toDate );
		param.put( "MA20_3", new Integer(gubn) );
		
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA200TBFromTo", param);
	}
	
	public CacheResultSet getResultSeq(String startTime, String id, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
				
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA220Seq", param);
	}
	
	/**
	 * Binds only MA20_1 and MA20_3, so no start time is passed to the query.
	 */
	public CacheResultSet getThresholdRunAllData(String startTime, String id, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_3", new Integer(gubn) );
		
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA200TBAll", param);
	}
	
	public CacheResultSet getThresholdRunData(String startTime, String id, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA200TB", param);
	}
	
	public CacheResultSet getThresholdInputData(String startTime, String id, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA210TB", param);
	}
	
	public CacheResultSet getThresholdResultData(String startTime, String id, int gubn) throws Exception {
		HashMap param = new HashMap();
		param.put( "MA20_1", id );
		param.put( "MA20_2", startTime );
		param.put( "MA20_3", new Integer(gubn) );
		
		return (CacheResultSet)executeQuery("aml.admin.dao.ScenarioThresholdDAO.getMMA220TB", param);
	}
}
