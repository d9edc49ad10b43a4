/*
 * Runs SQL, looked up by query ID, through a DBAssistant that is either passed in and shared or
 * created and owned here. Before binding, parameters go through logMask for masked debug logging
 * and through AMLCipherHelper.createParam. One-shot queries and updates go straight to the
 * DBAssistant. Batch and repeat calls reuse PreparedStatements cached per query ID in pstmtMap.
 * addBatch queues rows and flushes every count rows, commit runs any rows still queued before
 * committing, and rollback discards queued rows first; close releases the cached statements and,
 * when it owns one, the DBAssistant.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.jspeed.base.util.PSUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import jspeed.base.jdbc.BasePreparedStatement;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.PreparedParameter;
import jspeed.base.jdbc.PreparedParameterFactory;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class JCommonDAO{
	//마스킹여부
	public static final String FIELD_MASK_YN = PSUtil.getProperty("aml.config", "FIELD_MASK_YN", "N");
	
	protected DBAssistant dba = null;
	
	protected Logger log = null;
	
	QueryService qService = null;
	
	/**
	 * True when this instance created its own DBAssistant; CloseDB closes dba only in that case,
	 * so a DBAssistant passed in by a caller stays open for that caller.
	 */
	boolean isNewDB = true;
	
	/**
	 * Statements prepared by getStoredStatement, one per query ID, reused by addBatch and the
	 * executeRepeat methods until close or removePstmt.
	 */
	HashMap<String, PreparedStatement> pstmtMap = new HashMap<String, PreparedStatement>();
	HashMap<String, Object[]> paramMap = new HashMap<String, Object[]>();
	
	/**
	 * Per query ID, the 1-based number the next addBatch row will get. Insertion order is kept, so
	 * executeBatchAll flushes query IDs in the order they were first batched since the last flush.
	 */
	LinkedHashMap<String, BigDecimal> batchIdx = new LinkedHashMap<String, BigDecimal>();
	
	public JCommonDAO() throws Exception{
		this(null);
	}
	
	/**
	 * A null dba makes this instance create and own a new DBAssistant; otherwise the given one is
	 * shared.
	 */
	public JCommonDAO(DBAssistant dba) throws Exception{
		if(dba!=null){
			this.dba = dba;
			isNewDB = false;
		}
		else{
			this.dba = new DBAssistant(this);
			isNewDB = true;
		}
		qService = QueryService.getInstance();
		log = LogService.getInstance().getLogger();
	}
	
	public void addBatch(String queryID, HashMap<Object,Object> params, int count) throws Exception{
		// The SQL is looked up here on every call, whereas the Object[] overload passes null and
		// lets getStoredStatement load it only when no statement is cached yet.
		addBatch(queryID, qService.getSQL(queryID), params, count);
	}
	
	public void addBatch(String queryID, String sql, HashMap<Object,Object> params, int count) throws Exception{
		
		logMask(queryID, sql, params);
		
		// If a statement is already cached for queryID, the sql argument is ignored.
		PreparedStatement pstmt = getStoredStatement(queryID, sql);
		
		// The cached statement may still hold values bound by the previous call.
		pstmt.clearParameters();
		
		// The cast requires the cached statement to be a BasePreparedStatement; any other type
		// throws ClassCastException.
		PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter((BasePreparedStatement)pstmt);
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, params);
		
		// Values are bound at 1-based positions in the order createParam returns them; a null
		// array binds nothing.
		for(int i=0; cipherParams!=null && i<cipherParams.length;i++){
			if(pstmt == null) DAOLog.debug("pstmt is null");
			if(cipherParams[i] == null) DAOLog.debug("param["+i+"] is null");
			aPrepared.set(i+1, cipherParams[i]);
		}
		
		pstmt.addBatch();
		
		BigDecimal temp = batchIdx.get(queryID);
		if(temp==null){
			temp = new BigDecimal("1");
		}
		long currentCount = temp.longValue();
		
		// Flushes on every count-th row. With count 3 the calls see 1, 2 and 3, so the third call
		// executes three queued rows and stores 4; the counter keeps rising, so 6, 9 and so on
		// flush next. A count of 0 makes the modulo throw ArithmeticException.
		if((currentCount%count)==0){
			DAOLog.debug("CommonDAO.addBatch.executeBath=" + queryID + "("+currentCount+")");
			executeBatch(pstmt);
		}
		
		// The counter is not reset after a flush; only executeBatchAll, removePstmt and close drop
		// it.
		batchIdx.put(queryID, new BigDecimal((currentCount+1)+""));
	}
	
	public void addBatch(String queryID, Object[] paramValues, int count) throws Exception{
		addBatch(queryID, (String)null, paramValues, count);
	}
	
	/**
	 * Same flow as the map overload; a null sql is resolved from QueryService inside
	 * getStoredStatement and logMask.
	 */
	public void addBatch(String queryID, String sql, Object[] paramValues, int count) throws Exception{
		
		logMask(queryID, sql, paramValues);
		
		PreparedStatement pstmt = getStoredStatement(queryID, sql);
		
		pstmt.clearParameters();
		
		PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter((BasePreparedStatement)pstmt);
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
		
		for(int i=0; cipherParams!=null && i<cipherParams.length;i++){
			if(pstmt == null) DAOLog.debug("pstmt is null");
			if(cipherParams[i] == null) DAOLog.debug("param["+i+"] is null");
			aPrepared.set(i+1, cipherParams[i]);
		}
		
		pstmt.addBatch();
		
		BigDecimal temp = batchIdx.get(queryID);
		if(temp==null){
			temp = new BigDecimal("1");
		}
		long currentCount = temp.longValue();
		
		if((currentCount%count)==0){
			DAOLog.debug("CommonDAO.addBatch.executeBath=" + queryID + "("+currentCount+")");
			executeBatch(pstmt);
		}
		
		batchIdx.put(queryID, new BigDecimal((currentCount+1)+""));
	}
	
	public void begin() throws Exception{
		// Starts the transaction on the helper returned by getQueryHelper.
		getQueryHelper().begin();
	}
	
	/**
	 * Discards queued rows and bindings for every query ID that has a counter but keeps the
	 * counters, so later addBatch flush points continue from the old numbers.
	 */
	public void clearBatchAll() throws Exception{
	    Set<String> keys = batchIdx.keySet();
	    String key = null;
	    PreparedStatement pstmt = null;
	    
	    Iterator<String> itr = keys.iterator();
	    while(itr.hasNext()){
	    	key = itr.next();
	    	pstmt = pstmtMap.get(key);
	    	if(pstmt==null) continue;
	    	pstmt.clearParameters();
	    	pstmt.clearBatch();
	    }
	}
	
	/**
	 * Closes each cached statement, ignoring individual failures, then drops both maps and closes
	 * an owned DBAssistant, swallowing every exception. Afterwards the maps are null, so any batch
	 * or repeat call on this instance throws NullPointerException.
	 */
	public void close(){
		try{
			Set<String> keys = pstmtMap.keySet();
			for(Iterator<String> itr = keys.iterator();itr.hasNext();){
				try{
					pstmtMap.get(itr.next()).close();
				}catch(Exception e){}
			}
			pstmtMap = null;
			batchIdx = null;
			
			CloseDB();
		}catch(Exception e){
		}
	}
	
	public void commit() throws Exception{
		// Queued batch rows are executed first so they are part of what gets committed; if a batch
		// throws, the commit is not reached.
		executeBatchAll();
		getQueryHelper().commit();
	}
	
	protected void CloseDB() throws Exception{
		if(isNewDB && dba!=null) {
			dba.close();
		}
	}
	
	/**
	 * Clearing in finally leaves the cached statement empty even when executeBatch throws, so
	 * failed rows are not resent by a later flush. Returns null when pstmt is null.
	 */
	private int[] executeBatch(PreparedStatement pstmt) throws Exception{
		int[] rtn = null;
		if(pstmt!=null){
			try{
				rtn = pstmt.executeBatch();
			}finally{
				pstmt.clearParameters();
				pstmt.clearBatch();
			}
		}
		return rtn;
	}
	
	public int[] executeBatch(String key) throws Exception{
		// Returns null when no statement is cached under key.
		return executeBatch(pstmtMap.get(key));
	}
	
	/**
	 * A counter with no cached statement is only logged. The counters are cleared only if every
	 * flush succeeds; after that, the next addBatch for a query ID starts again at 1.
	 */
	public void executeBatchAll() throws Exception{
	    Set<String> keys = batchIdx.keySet();
	    String key = null;
	    PreparedStatement pstmt = null;
	    
	    Iterator<String> itr = keys.iterator();
	    while(itr.hasNext()){
	    	key = itr.next();
	    	pstmt = pstmtMap.get(key);
	    	if(pstmt!=null){
				DAOLog.debug("CommonDAO.executeBatchAll=" + key+"("+batchIdx.get(key)+")");
	    		executeBatch(pstmt);
	    	}
			else{
				DAOLog.debug("CommonDAO.executeBatchAll=" + key+"(NOT FOUND)");
			}
	    }
	    batchIdx.clear();
	}
		
	public ResultSet executeRepeatQuery(String key, HashMap<Object,Object> params) throws Exception {
		return executeRepeatQuery(key, null, params, -1);
	}
	
	public ResultSet executeRepeatQuery(String key, String sql, HashMap<Object,Object> params) throws Exception {
		return executeRepeatQuery(key, sql, params, -1);
	}
	
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 */	
	public ResultSet executeRepeatQuery(String queryID, HashMap<Object,Object> params, int size) throws Exception {
		return executeRepeatQuery(queryID, null, params, size);
	}
	
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 */	
	public ResultSet executeRepeatQuery(String queryID, String sql, HashMap<Object,Object> params, int size) throws Exception {
		
		PreparedStatement pstmt = getStoredStatement(queryID, sql);
		
		PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter(pstmt);
		
		PropertyService props = PropertyService.getInstance();
		String withParam = props.getProperty("jspeed.properties", "jspeed_query_with_param");
		
		logMask(queryID, sql, params);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, params);
		
		// When the jspeed_query_with_param property is "1", the SQL is also logged with the values
		// filled in.
		if ("1".equals(withParam)) {
			DAOLog.debug(QueryHelper.getQueryWithParam(sql, cipherParams));
		}
		
		for(int i=0; cipherParams!=null && i<cipherParams.length;i++){
			aPrepared.set(i+1, cipherParams[i]);
		}
		
		// setMaxRows stays on the cached statement, so a call with size <= 0 resets it to no limit.
		if(size > 0) {			
			pstmt.setMaxRows(size);
		}
		else {
			pstmt.setMaxRows(0);
		}
		
		// The ResultSet comes from the cached statement; under JDBC, executing that statement
		// again, as the next call with the same queryID does, closes it.
		return pstmt.executeQuery();
	}
	
	public ResultSet executeRepeatQuery(String key, Object[] paramValues) throws Exception {
		return executeRepeatQuery(key, paramValues, -1);
	}
	
	public ResultSet executeRepeatQuery(String key, Object[] paramValues, int size) throws Exception {
		return executeRepeatQuery(key, null, paramValues, size);
	}
	
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 */	
	public ResultSet executeRepeatQuery(String queryID, String sql, Object[] paramValues, int size) throws Exception {
		
		PreparedStatement pstmt = getStoredStatement(queryID, sql);
		
		PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter(pstmt);
		
		PropertyService props = PropertyService.getInstance();
		String withParam = props.getProperty("jspeed.properties", "jspeed_query_with_param");
		
		logMask(queryID, sql, paramValues);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
		
		if ("1".equals(withParam)) {
			DAOLog.debug(QueryHelper.getQueryWithParam(sql, cipherParams));
		}
		
		for(int i=0; cipherParams!=null && i<cipherParams.length;i++){
			aPrepared.set(i+1, cipherParams[i]);
		}
		
		if(size > 0) {			
			pstmt.setMaxRows(size);
		}
		
		return pstmt.executeQuery();
	}
	
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 */	
	public int executeRepeatUpdate(String queryID, HashMap<Object,Object> params) throws Exception {
		return executeRepeatUpdate(queryID, null, params);
	}
	
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 */	
	public int executeRepeatUpdate(String queryID, String sql, HashMap<Object,Object> params) throws Exception {
		
		int cnt = 0;
		
		// Same cached-statement reuse as executeRepeatQuery, but runs an update and returns the
		// row count of this one execution.
		PreparedStatement pstmt = getStoredStatement(queryID, sql);
		
		PropertyService props = PropertyService.getInstance();
		String withParam = props.getProperty("jspeed.properties", "jspeed_query_with_param");
		
		logMask(queryID, sql, params);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, params);
		
		if ("1".equals(withParam)) {
			// When no SQL was passed, the SQL for the log line is taken from QueryService.
			DAOLog.debug(QueryHelper.getQueryWithParam(sql==null?QueryService.getInstance().getSQL(queryID):sql, cipherParams));
		}
		
		PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter(pstmt);
		
		for(int i=0; cipherParams!=null && i<cipherParams.length;i++){
			aPrepared.set(i+1, cipherParams[i]);
		}
		
		cnt = pstmt.executeUpdate();
		
		return cnt;
	}
		
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 * @param queryID : sql 파일에 기술된 sql Key
	 * @param paramValues : SQL문의 동적조건(INPUT Parameter)
	 * @return 처리 건수
	 */	
	public int executeRepeatUpdate(String queryID, Object[] paramValues) throws Exception {
		
		return executeRepeatUpdate(queryID, (String)null, paramValues);
		
	}
	
	/**
	 * Repetitive(반복적으로) 쿼리를 실행하고자 할 때 사용한다.
	 * @param queryID : sql 파일에 기술된 sql Key
	 * @param paramValues : SQL문의 동적조건(INPUT Parameter)
	 * @return 처리 건수
	 */	
	public int executeRepeatUpdate(String queryID, String sql, Object[] paramValues) throws Exception {
		
		int cnt = 0;
		
		PreparedStatement pstmt = getStoredStatement(queryID, sql);
		
		PropertyService props = PropertyService.getInstance();
		String withParam = props.getProperty("jspeed.properties", "jspeed_query_with_param");
		
		logMask(queryID, sql, paramValues);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
		
		if ("1".equals(withParam)) {
			DAOLog.debug(QueryHelper.getQueryWithParam(sql==null?QueryService.getInstance().getSQL(queryID):sql, cipherParams));
		}
		
		PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter(pstmt);
		
		for(int i=0; cipherParams!=null && i<cipherParams.length;i++){
			aPrepared.set(i+1, cipherParams[i]);
		}
		
		cnt = pstmt.executeUpdate();
		
		return cnt;
	}
	
	public CacheResultSet executeQuery(String queryID) throws Exception {
		return executeQuery(queryID, (HashMap<Object,Object>)null);
	}
	
	public CacheResultSet executeQuery(String queryID, HashMap<Object,Object> params) throws Exception {
		
		// Paging comes from the string values PAGE_NUM and FETCH_SIZE: with "3" and "20", 40 rows
		// are skipped and 20 kept. A missing, non-string or unparsable value, or a null params
		// map, leaves skip 0 and size -1.
		int pageSize = -1;
		int startPos = 0;
		
		try {
			int pageNum = Integer.parseInt((String)params.get("PAGE_NUM"));
			pageSize = Integer.parseInt((String)params.get("FETCH_SIZE"));
			startPos = (pageNum - 1) * pageSize;
		}
		catch(Exception e) {	
		}
		
		return executeQuery(queryID, params, startPos, pageSize);
		
	}
		
	public CacheResultSet executeQuery(String queryID, String sql, HashMap<Object,Object> params) throws Exception {
		
		int pageSize = -1;
		int startPos = 0;	
		
		try {
			int pageNum = Integer.parseInt((String)params.get("PAGE_NUM"));
			pageSize = Integer.parseInt((String)params.get("FETCH_SIZE"));
			startPos = (pageNum - 1) * pageSize;
		}
		catch(Exception e) {			
		}
		
		return executeQuery(queryID, sql, params, startPos, pageSize);
		
	}
	
	public CacheResultSet executeQuery(String queryID, HashMap<Object,Object> params, int skipCount, int getCount) throws Exception {
		return executeQuery(queryID, null, params, skipCount, getCount);
	}
	
	public CacheResultSet executeQuery(String queryID, String sql, HashMap<Object,Object> params, int skipCount, int getCount) throws Exception {
		
		ResultSet rs = null;
		
		logMask(queryID, sql, params);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, params);
		
		try {
			// Asks dba for at most skipCount + getCount rows; for the page above that is 60 rows,
			// with a CacheResultSet window of skip 40, count 20. skipCount -1 instead builds a
			// CacheResultSet over the whole result.
			rs = sql==null?dba.executeQueryUsingId(queryID, cipherParams, skipCount + getCount):dba.executeQueryUsingId(queryID, sql, cipherParams, skipCount + getCount);
			rs.clearWarnings();
			
			// The cached result is passed through AMLCipherHelper.getResultSet before return, and
			// the live ResultSet is closed in finally even when building it fails; close errors
			// are ignored.
			return AMLCipherHelper.getResultSet(skipCount == -1? new CacheResultSet(rs) : new CacheResultSet(rs, skipCount, getCount));
		}
		finally {
			try	{
				if (rs != null) {
					rs.close();
				}
			}
			catch(Exception f){
			}
		}
		
	}
	
	public CacheResultSet executeQuery(String queryID, String sql, Object[] paramValues, int skipCount, int getCount) throws Exception {
			
			ResultSet rs = null;
			
			logMask(queryID, sql, paramValues);
			
			Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
			
			try {
				rs = sql==null?dba.executeQueryUsingId(queryID, cipherParams, skipCount + getCount):dba.executeQueryUsingId(queryID, sql, cipherParams, skipCount + getCount);
				rs.clearWarnings();
				
				return AMLCipherHelper.getResultSet(skipCount == -1? new CacheResultSet(rs) : new CacheResultSet(rs, skipCount, getCount));
			}
			finally {
				try	{
					if (rs != null) {
						rs.close();
					}
				}
				catch(Exception f){
				}
			}
			
		}
	
	public CacheResultSet executeQuery(String queryID, Object[] paramValues) throws Exception {
		// skipCount -1 selects the whole-result CacheResultSet, and the row limit passed to dba
		// becomes -1 + 0 = -1.
		return executeQuery(queryID, (String)null, paramValues, -1, 0);
	}
	
	public CacheResultSet executeQuery(String queryID, String sql, Object[] paramValues) throws Exception {
		return executeQuery(queryID, sql, paramValues, -1, 0);
	}
	
	public CacheResultSet executeQuery(String queryID, String sql, Object[] paramValues, HashMap<Object,Object> inHash) throws Exception {
			
			int pageSize = -1;
			int startPos = 0;
			
			try {
				// Paging is read from inHash rather than from paramValues, and restoreHiddenValue
				// runs on inHash only when both numbers parse; its own failure is ignored as well.
				int pageNum = Integer.parseInt((String)inHash.get("PAGE_NUM"));
				pageSize = Integer.parseInt((String)inHash.get("FETCH_SIZE"));
				startPos = (pageNum - 1) * pageSize;
				DPUtil.restoreHiddenValue(inHash);
			}
			catch(Exception e) {	
			}
			
			return executeQuery(queryID, sql, paramValues, startPos, pageSize);
			
		}
		
	public int executeUpdate(String queryID, String sql, HashMap<Object,Object> params) throws Exception {
		// One-shot update through dba, without the statement cache or batch counters.
		logMask(queryID, sql, params);
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, params);
		return sql==null?dba.executeUpdateUsingId(queryID, cipherParams):dba.executeUpdateUsingId(queryID, sql, cipherParams);
	}
		
	/**
	 * sql에서 PreparedParameter( ? ) 가 1개 이상인 DML 시 호출.
	 * @param queryID : sql 파일에 기술된 sql Key
	 * @param paramValues : SQL문의 동적조건(INPUT Parameter)
	 * @return 처리 건수
	 */	
	public int executeUpdate(String queryID, String sql, Object[] paramValues)	throws Exception {
		
		logMask(queryID, sql, paramValues);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
		
		// With no parameters, a null sql uses the no-parameter call, while a given sql is run with
		// an empty array.
		return sql==null?(cipherParams!=null?dba.executeUpdateUsingId(queryID, cipherParams):dba.executeUpdateUsingId(queryID)):
							(cipherParams!=null?dba.executeUpdateUsingId(queryID, sql, cipherParams):dba.executeUpdateUsingId(queryID, sql, new Object[0]));
	}
	
	/**
	 * sql에서 PreparedParameter( ? ) 가 1개 이상인 DML 시 호출.
	 * @param queryID : sql 파일에 기술된 sql Key
	 * @param paramValues : SQL문의 동적조건(INPUT Parameter)
	 * @return 처리 건수
	 */
	public int executeUpdate(String queryID, HashMap<Object,Object> paramValues) throws Exception {
		return executeUpdate(queryID, (String)null, paramValues);	
	}
		
	/**
	 * sql에서 PreparedParameter( ? ) 가 1개 이상인 DML 시 호출.
	 * @param queryID : sql 파일에 기술된 sql Key
	 * @param paramValues : SQL문의 동적조건(INPUT Parameter)
	 * @return 처리 건수
	 */
	public int executeUpdate(String queryID, Object[] paramValues) throws Exception {
		return executeUpdate(queryID, (String)null, paramValues);
	}
	
	protected void finalize() {
		// A second close after an explicit one hits the nulled map and is swallowed by the catch
		// in close.
		close();
	}
	
	public Connection getConnection(String key) throws Exception{
		// Looks up the connection through the helper that DBAssistant maps to this query ID.
		return dba.getQueryHelperBySqlId(key).getConnection();
	}
	
	public DBAssistant getDBAssistant() {
		return dba;
	}
	
	public QueryHelper getQueryHelper() throws Exception{
		// begin, commit and rollback act on the helper for this fixed SQL id, whatever query IDs
		// the statements were prepared for.
		return getDBAssistant().getQueryHelperBySqlId("common.CaccessreportDAO.insert");
	}
	
	public PreparedStatement getStoredStatement(String key, String sql) throws Exception{
		// Prepares once per key: the SQL comes from the argument or, if it is null, from
		// QueryService. A later call with the same key returns the first statement whatever sql is
		// passed.
		PreparedStatement rs = pstmtMap.get(key);
		if(rs==null){
			if(sql==null){
				sql = qService.getSQL(key);
			}
			Connection conn = getConnection(key);
			rs = conn.prepareStatement(sql);
			rs.clearWarnings();
			pstmtMap.put(key, rs);
		}
		return rs;
	}
	
	//**********************************************************
	// Returns an array of values that have Java Object types 
	//***********************************************************
	public static Object[] getParam(String queryID) throws Exception {
		return QueryService.getInstance().getSQLParam(queryID);
	}
	
	public static String getSQL(String queryID) throws Exception {
		return QueryService.getInstance().getSQL(queryID);
	}
	
	public void logMask(String queryID, HashMap<Object,Object> param) throws Exception{
		logMask(queryID, null, param);
	}
	
	public void logMask(String queryID, String sql, HashMap<Object,Object> parammap) throws Exception{
		// A null or blank sql is replaced by the query ID's SQL for logging, and DPUtil masks the
		// values before they are logged.
		DAOLog.debug(queryID, (sql!=null&&!sql.trim().equals("")?sql:getSQL(queryID)), DPUtil.maskParamsForLog(parammap));
	}
	
	public void logMask(String queryID, Object[] params)  throws Exception{
		logMask(queryID, null, params);
	}
	
	public void logMask(String queryID, String sql, Object[] params) throws Exception {
		// The query's declared parameter list from getParam is handed to the masker together with
		// the values.
		DAOLog.debug(queryID, (sql!=null&&!sql.trim().equals("")?sql:getSQL(queryID)), DPUtil.maskParamsForLog(getParam(queryID), params));
	}
	
	public void removePstmt(String name){
		// The removed statement is not closed here; the next getStoredStatement for name prepares
		// a new one.
		pstmtMap.remove(name);
		batchIdx.remove(name);
	}
	
	public void rollback() throws Exception{
		// Queued batch rows are discarded first so that a later commit does not execute them.
		clearBatchAll();
		getQueryHelper().rollback();
	}
		
}
