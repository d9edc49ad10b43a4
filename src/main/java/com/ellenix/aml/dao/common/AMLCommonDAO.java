/*
 * Runs named SQL statements through a DBAssistant, with every parameter set passed through
 * AMLCipherHelper before binding and query results passed through it before they are returned.
 * Query IDs starting with "AML_" get the "aml." prefix, and SQL text comes from QueryService
 * unless a non-blank string is supplied. Batch and "repeat" calls reuse one cached
 * PreparedStatement per resolved ID from pstmtMap. batchIdx counts addBatch rows per ID and
 * flushes the statement every count rows. commit flushes pending batches before committing and
 * rollback clears them first. close releases the cached statements, and the DBAssistant only when
 * this instance created it.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public abstract class AMLCommonDAO {
	
	/**
	 * Either supplied by the caller or created in the constructor; isNewDB records which, and
	 * close depends on it.
	 */
	protected DBAssistant dba;
	protected Logger log;

	/**
	 * One statement per resolved query ID, shared by addBatch, executeRepeat*, executeRepeatQuery*
	 * and executeBatch, so batch and repeat calls on the same ID bind into the same statement.
	 */
	HashMap<String, PreparedStatement> pstmtMap = new HashMap<String, PreparedStatement>();
	QueryService qService = null;
	boolean isNewDB = true;
	/**
	 * Per resolved ID, the 1-based number of the next addBatch row; only IDs present here are
	 * flushed by executeBatchAll or cleared by clearBatchAll.
	 */
	HashMap<String, BigDecimal> batchIdx = new HashMap<String, BigDecimal>();
	/**
	 * Static across instances: incremented when a constructor creates its own DBAssistant,
	 * decremented and logged by close.
	 */
	static int dbCnt = 0;

	/**
	 * Supplies the helper that begin, commit and rollback drive, so subclasses choose which
	 * connection the transaction calls act on.
	 */
	abstract public QueryHelper getQueryHelper() throws Exception;
	
	public AMLCommonDAO() throws Exception {
		this(null);
	}
	
	public AMLCommonDAO(DBAssistant dba) throws Exception {
		// A null argument makes isNewDB true and builds a DBAssistant bound to this DAO, which
		// close will later close.
		this.dba = (isNewDB = (dba == null)) ? new DBAssistant(this) : dba;
		dbCnt += isNewDB ? 1 : 0;
		qService = QueryService.getInstance();	
		log = LogService.getInstance().getLogger();
	}
			
	// sql key로 addBatch 한다. 갯수만큼 addBatch 실행후 executeBatch한다.
	
	public void addBatch(String queryID, Map<Object, Object> params, int count) throws Exception {
		addBatch(queryID, qService.getSQL(queryID), params, count);
	}
	
	private void addBatch(String queryID, String sql, Map<Object, Object> params, int count) throws Exception {
		queryID = getQueryID(queryID);
		// Null or whitespace-only sql falls back to the SQL registered under the resolved ID;
		// every executor below repeats this rule.
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		
		if (pstmt == null) {
			// The sql text is used only when the statement is first prepared; later calls with the
			// same ID reuse the cached statement whatever sql they pass.
			pstmtMap.put(queryID, pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql));
			pstmt.clearWarnings();
		}		
		
		// Placeholders are bound 1-based in the iteration order of the returned map, and a null
		// value is bound as an empty string rather than SQL NULL.
		Map<Object,Object> cipherParams = AMLCipherHelper.createParamMap(queryID, params);
		
		int i = 1;
		Object paramValue = null;
		for (Object paramName : cipherParams.keySet()) {
			if((paramValue = cipherParams.get(paramName)) != null)
			{
				pstmt.setObject(i++, paramValue);
			}
			else
			{
				pstmt.setObject(i++, "");
				DAOLog.debug("paramName[" + paramName + "] is null");
			}
		}
		
		pstmt.addBatch();
		logMask(queryID, sql, cipherParams);

		BigDecimal temp = batchIdx.get(queryID);
		// Worked example with count 3: calls one and two only queue rows, the third sees 3 % 3 ==
		// 0 and executes all three, and the counter moves to 4. A count of 0 makes the modulo
		// throw ArithmeticException. Rows queued after the last flush wait for executeBatch,
		// executeBatchAll or commit.
		temp = temp == null ? new BigDecimal(1) : temp;
		long currentCount = temp.longValue();

		if (currentCount % count == 0) {
			DAOLog.debug("CommonDAO.addBatch.executeBath=" + queryID + "(" + currentCount + ")");
			executeBatch(pstmt);
		}

		batchIdx.put(queryID, new BigDecimal(currentCount + 1));
	}
	
	public void addBatch(String queryID, Object[] paramValues, int count) throws Exception {
		addBatch(queryID, null, paramValues, count);
	}	
	
	private void addBatch(String queryID, String sql, Object[] paramValues,
			int count) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);

		if (pstmt == null) {
			pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql);
			pstmt.clearWarnings();
			pstmtMap.put(queryID, pstmt);
		}

		Object[] cipherValues = AMLCipherHelper.createParam(queryID, paramValues);
		
		// A null array from createParam binds nothing, so the statement keeps whatever was bound
		// earlier.
		for (int i = 0; (cipherValues != null) && (i < cipherValues.length); i++) {
			if(cipherValues[i] != null)
			{
				pstmt.setObject(i + 1, cipherValues[i]);
			}
			else
			{
				pstmt.setObject(i + 1, "");
				DAOLog.debug((i+1) + "th param is null");
			}
		}

		pstmt.addBatch();
		logMask(queryID, sql, cipherValues);

		BigDecimal temp = batchIdx.get(queryID);
		temp = temp == null ? new BigDecimal(1) : temp;
		long currentCount = temp.longValue();

		if (currentCount % count == 0) {
			DAOLog.debug("CommonDAO.addBatch.executeBath=" + queryID + "(" + currentCount + ")");
			executeBatch(pstmt);
		}

		batchIdx.put(queryID, new BigDecimal(currentCount + 1));		
	}
	
	public void begin() throws Exception {
		getQueryHelper().begin();
	}

	/**
	 * Drops queued rows but leaves the counters in batchIdx as they are, so the next automatic
	 * flush still comes at the next multiple of count.
	 */
	public void clearBatchAll() throws Exception {
		for (Iterator<String> iterator = batchIdx.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(key);
			if (pstmt != null) {
				pstmt.clearParameters();
				pstmt.clearBatch();
			}
		}
	}

	/**
	 * Every exception is swallowed. Afterwards both maps are null, so this DAO cannot be used
	 * again.
	 */
	public void close() {
		try {
			for (Iterator<String> iterator = pstmtMap.keySet().iterator(); iterator.hasNext();) {
				try {
					String name = (String) iterator.next();
					PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(name);
					pstmt.close();
				} catch (Exception e) {
				}
			}
			pstmtMap = null;
			batchIdx = null;
			
			// A DBAssistant passed in by the caller is left open for its owner.
			if(isNewDB && dba != null)
				dba.close();

			DAOLog.debug("AMLCommonDAO-db close" + (--dbCnt));
		} catch (Exception e) {
		}
	}

	public void commit() throws Exception {
		// Executes rows still queued since the last automatic flush so they are part of this
		// commit.
		executeBatchAll();
		getQueryHelper().commit();
	}

	// 주어진 PreparedStatement의 batch를 실행한다.
	// executeBatch 실행후 파라미터 및 batch를 clear 한다.
	private int[] executeBatch(PreparedStatement pstmt) throws Exception {
		if (pstmt != null) {
			try {
				return pstmt.executeBatch();
			} finally {
				pstmt.clearParameters();
				pstmt.clearBatch();
			}
		}
		return null;
	}

	// 실행할 batch key를 넣으면 해당 batch 실행한다.
	// executeBatch 실행후 파라미터 및 batch를 clear 한다.
	public int[] executeBatch(String key) throws Exception {
		// An unknown key finds no statement and returns null.
		return executeBatch((PreparedStatement) pstmtMap.get(getQueryID(key)));
	}	
	// 모든 batch를 수행한후 파라미터 및 batch를 clear 한다.
	public void executeBatchAll() throws Exception {
		for (Iterator<String> iterator = batchIdx.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			executeBatch((PreparedStatement) pstmtMap.get(key));
		}
	}
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, setMaxRows를 적용할 수 있게 하였다.
	public ResultSet executeRepeatQuery(String queryID,		Map<Object, Object> params) throws Exception {
		return executeRepeatQuery(queryID, null,params,-1);
	}
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, setMaxRows를 적용할 수 있게 하였다.
	public ResultSet executeRepeatQuery(String queryID, String sql, Map<Object, Object> params) throws Exception {
		return executeRepeatQuery(queryID,sql,params,-1);
	}		
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, setMaxRows를 적용할 수 있게 하였다.
	public ResultSet executeRepeatQuery(String queryID, Map<Object, Object> params, int size) throws Exception {
		return executeRepeatQuery(queryID,null,params,size);
	}
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, setMaxRows를 적용할 수 있게 하였다.
	public ResultSet executeRepeatQuery(String queryID,		Object[] paramValues) throws Exception {
		return executeRepeatQuery(queryID, null,	paramValues, -1);
	}
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, setMaxRows를 적용할 수 있게 하였다.
	public ResultSet executeRepeatQuery(String queryID, Object[] paramValues,int size) throws Exception {
		return executeRepeatQuery(queryID,null,paramValues,size);
	}	
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, setMaxRows를 적용할 수 있게 하였다.
	public ResultSet executeRepeatQuery(String queryID, String sql, Object[] paramValues, int size) throws Exception {
		// Parameters are overwritten but not cleared. A positive size sets setMaxRows on the
		// cached statement, and that limit stays for later calls on the same ID that pass no size.
		// Re-executing the same ID closes the ResultSet previously returned from this statement,
		// as JDBC does.
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		if (pstmt == null)
			pstmtMap.put(queryID, pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql));

		Object[] cipherValues = AMLCipherHelper.createParam(queryID, paramValues);

		for (int i = 0; ((cipherValues != null) && (i < cipherValues.length)); i++) {
			// Unlike addBatch, a null value is bound as it is.
			pstmt.setObject(i + 1, cipherValues[i]);
		}

		logMask(queryID, sql, cipherValues);
		
		if(size > 0)
			pstmt.setMaxRows(size);
		
		return pstmt.executeQuery();
	}	
	
	public ResultSet executeRepeatQuery(String queryID, String sql, Map<Object, Object> params, int size) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		if (pstmt == null)
			pstmtMap.put(queryID, pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql));

		// Resolving the ID again leaves an already prefixed ID unchanged, so the same key as above
		// is used.
		Map<Object,Object> cipherParams = AMLCipherHelper.createParamMap(getQueryID(queryID), params);
		
		int i = 1;
		for(Object paramName : cipherParams.keySet()) {
			pstmt.setObject(i++, ((Map<Object, Object>)cipherParams).get(paramName));
		}
		
		logMask(queryID, sql, cipherParams);

		if(size > 0) 
			pstmt.setMaxRows(size);

		return pstmt.executeQuery();
	}	
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, PreparedStatement의 ResultSet를 복호화 하여 DataObj로 리턴함	
	public DataObj executeRepeatQueryDataObj(String queryID,	String sql, Object[] paramValues, int size) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		if (pstmt == null)
			pstmtMap.put(queryID, pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql));

		Object[] cipherValues = AMLCipherHelper.createParam(queryID, paramValues);

		for (int i = 0; ((cipherValues != null) && (i < cipherValues.length)); i++) {
			pstmt.setObject(i + 1, cipherValues[i]);
		}

		logMask(queryID, sql, cipherValues);
		
		if(size>0)
			pstmt.setMaxRows(size);
		
		// The live result is wrapped in a CacheResultSet before AMLCipherHelper turns it into a
		// DataObj.
		return AMLCipherHelper.getResultSet_DataObj(new CacheResultSet(pstmt.executeQuery()));
	}
	
	// 반복 쿼리를 이용하며 파라미터 및 batch를 clear 하지 않으며, PreparedStatement의 ResultSet를 복호화 하여 DataObj로 리턴함
	public DataObj executeRepeatQueryDataObj(String queryID, String sql, Map<Object, Object> params, int size) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		if (pstmt == null)
			pstmtMap.put(queryID, pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql));

		Map<Object,Object> cipherParams = AMLCipherHelper.createParamMap(getQueryID(queryID), params);
		
		int i = 1;
		for(Object paramName : cipherParams.keySet()) {
			pstmt.setObject(i++, ((Map<Object, Object>)cipherParams).get(paramName));
		}
		
		logMask(queryID, sql, cipherParams);

		if(size > 0) 
			pstmt.setMaxRows(size);

		return AMLCipherHelper.getResultSet_DataObj(new CacheResultSet(pstmt.executeQuery()));
	}		
	
	public CacheResultSet executeQuery(String queryID,
			Object[] paramValues) throws Exception {
		return executeQuery(queryID, null, paramValues);
	}

	public CacheResultSet executeQuery(String queryID, String sql,
			Object[] paramValues) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		ResultSet rs = null;
		try {
			
			// The plain values are logged through DPUtil masking before createParam transforms
			// them.
			logMask(queryID, sql, paramValues);
			
			Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
			rs = dba.executeQueryUsingId(queryID, sql, cipherParams);
			return AMLCipherHelper.getResultSet(new CacheResultSet(rs));
		} finally {
			try {
				// The ResultSet is closed whether the conversion succeeds or throws, and errors
				// from closing are ignored.
				if (rs != null) rs.close();
			} catch (Exception e) {
			}
		}
	}

	public CacheResultSet executeQuery(String queryID) throws Exception {
		return executeQuery(queryID, (Map<Object, Object>) null);
	}

	public CacheResultSet executeQuery(String queryID, Map<Object, Object> params) throws Exception {
		return executeQuery(queryID, null, params);
	}
	
	public CacheResultSet executeQuery(String queryID, String sql, Map<Object, Object> params) throws Exception {
		DataObj dataobj = executeQueryDataObj(queryID, sql, params);
		// Rebuilds a CacheResultSet using the DataObj key set as column names and its rows as
		// data.
		return new CacheResultSet(MapUtil.toStringArray(dataobj.keySet().toArray()), dataobj.getRows());
	}

	public CacheResultSet executeQuery(String queryID, HashMap<Object, Object> params, int skipCount, int getCount) throws Exception {
		return executeQuery(queryID, null, params, skipCount, getCount);
	}		
	
	public CacheResultSet executeQuery(String queryID, Map<Object, Object> params, int skipCount, int getCount) throws Exception {
		return executeQuery(queryID, null, params, skipCount, getCount);
	}		

	public CacheResultSet executeQuery(String queryID, String sql, Map<Object, Object> params, int skipCount, int getCount) throws Exception {
		DataObj dataobj = executeQueryDataObj(queryID, sql, params, skipCount, getCount);
		return new CacheResultSet(MapUtil.toStringArray(dataobj.keySet().toArray()), dataobj.getRows());
	}
	
	public DataObj executeQueryDataObj(String queryID, Map<Object, Object> params) throws Exception {
		return executeQueryDataObj(queryID, null, params);
	}
		
	public DataObj executeQueryDataObj(String queryID, String sql, Map<Object, Object> params) throws Exception {
		// Paging comes from the string parameters FETCH_SIZE and PAGE_NUM, e.g. "20" and "3" give
		// pageSize 20 and startPos (3 - 1) * 20 = 40. A missing, non-numeric or null map leaves -1
		// and 0. If only PAGE_NUM fails, the parsed size is kept with startPos 0.
		int pageSize = -1;
		int startPos = 0;
		try {
			pageSize = Integer.parseInt((String) params.get("FETCH_SIZE"));
			startPos = (Integer.parseInt((String) params.get("PAGE_NUM")) - 1) * pageSize;
		} catch (Exception e) {
		}

		return executeQueryDataObj(queryID, sql, params, startPos, pageSize);
	}	
	
	public DataObj executeQueryDataObj(String queryID, String sql, Map<Object, Object> params, int skipCount, int getCount) throws Exception {
		ResultSet rs = null;
		try {
			queryID = getQueryID(queryID);
			sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
			
			logMask(queryID, sql, params);
			
			// skipCount + getCount is passed as the row limit, e.g. 40 + 20 = 60, and
			// CacheResultSet then skips 40 and keeps 20. With the defaults the limit is -1.
			rs = dba.executeQueryUsingId(queryID, sql, AMLCipherHelper.createParam(queryID, params), skipCount + getCount);
			rs.clearWarnings();
			
			DataObj dataobj = AMLCipherHelper.getResultSet_DataObj(new CacheResultSet(rs, skipCount, getCount));
			return dataobj;
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
			}
		}
	}
	
	public DataObj executeQueryDataObj(String queryID, Object[] paramValues) throws Exception {
		return executeQueryDataObj(queryID, null, paramValues);
	}
	
	public DataObj executeQueryDataObj(String queryID, String sql, Object[] paramValues) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));
		ResultSet rs = null;
		try {
			
			logMask(queryID, sql, paramValues);

			Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
			rs = dba.executeQueryUsingId(queryID, sql, cipherParams);
			return AMLCipherHelper.getResultSet_DataObj(new CacheResultSet(rs));
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
			}
		}
	}	

	// PreparedStatement를 사용하여 쿼리하며, batch를 지우지 않음
	public int executeRepeatUpdate(String queryID, Object[] paramValues) throws Exception {
		return executeRepeatUpdate(queryID, null, paramValues);
	}

	/**
	 * Unlike executeUpdate, this prepares once per ID and rebinds the cached statement on each
	 * call without clearing it.
	 */
	public int executeRepeatUpdate(String queryID, String sql,
			Object[] paramValues) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));

		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		if (pstmt == null) {
			pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql);
			pstmtMap.put(queryID, pstmt);
		}
				
		logMask(queryID, sql, paramValues);
		
		Object[] cipherParams = AMLCipherHelper.createParam(queryID, paramValues);
		
		for (int i = 0; ((cipherParams != null) && (i < cipherParams.length)); i++) {
			pstmt.setObject(i + 1, cipherParams[i]);
		}

		return pstmt.executeUpdate();
	}
	
	public int executeRepeatUpdate(String queryID, Map<Object, Object> params) throws Exception {
		return executeRepeatUpdate(queryID, null, params);
	}

	public int executeRepeatUpdate(String queryID, String sql, Map<Object, Object> params) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));

		PreparedStatement pstmt = (PreparedStatement) pstmtMap.get(queryID);
		if (pstmt == null) {
			pstmt = dba.getQueryHelperBySqlId(queryID).getConnection().prepareStatement(sql);
			pstmtMap.put(queryID, pstmt);
		}
				
		logMask(queryID, sql, params);

		Map<Object,Object> cipherparam = AMLCipherHelper.createParamMap(queryID, params);

		int i = 1;
		for(Object fieldName : cipherparam.keySet()) {
			pstmt.setObject(i++, ((Map<Object, Object>)cipherparam).get(fieldName));
		}

		return pstmt.executeUpdate();
	}	
	
	public int executeUpdate(String queryID, Map<Object, Object> params) throws Exception {
		return executeUpdate(queryID, null, params);
	}
	
	/**
	 * One-shot path through DBAssistant that never touches pstmtMap or batchIdx.
	 */
	public int executeUpdate(String queryID, String sql, Map<Object, Object> params) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));

		logMask(queryID, sql, params);

		// The map is converted with createParam into positional values, not with createParamMap as
		// the repeat and batch paths do.
		return dba.executeUpdateUsingId(queryID, sql, AMLCipherHelper.createParam(queryID, params));
	}
	
	public int executeUpdate(String queryID, Object[] paramValues) throws Exception {
		return executeUpdate(queryID, null, paramValues);
	}

	public int executeUpdate(String queryID, String sql, Object[] paramValues) throws Exception {
		queryID = getQueryID(queryID);
		sql = (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID));

		logMask(queryID, sql, paramValues);

		return dba.executeUpdateUsingId(queryID, sql, AMLCipherHelper.createParam(queryID, paramValues));
	}

	@Override
	protected void finalize() {
		close();
	}

	public DBAssistant getDBAssistant() {
		return dba;
	}

	public static Object[] getParam(String queryID) throws Exception {
		// Parameter names registered for the query, which logMask pairs with positional values for
		// masking.
		return QueryService.getInstance().getSQLParam(getQueryID(queryID));
	}

	public static String getQueryID(String queryID) {
		// "AML_SELECT" becomes "aml.AML_SELECT", while "aml.AML_SELECT" or any other ID is
		// returned unchanged. A null ID throws NullPointerException.
		return (queryID.startsWith("AML_") ? "aml." + queryID : queryID);
	}

	public static String getSQL(String queryID) throws Exception {
		return QueryService.getInstance().getSQL(getQueryID(queryID));
	}

	public void logMask(String queryID, HashMap<Object, Object> param) throws Exception {
		logMask(queryID, null, param);
	}
	
	public void logMask(String queryID, String sql, Map<Object, Object> parammap) throws Exception {
		DAOLog.debug(getQueryID(queryID), (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID)), DPUtil.maskParamsForLog(parammap));
	}	
	
	public void logMask(String queryID, Object[] params) throws Exception {
		logMask(queryID, null, params);
	}
	
	public void logMask(String queryID, String sql, Object[] params) throws Exception {
		DAOLog.debug(getQueryID(queryID), (sql != null && !sql.trim().equals("") ? sql : getSQL(queryID)), DPUtil.maskParamsForLog(getParam(queryID), params));
	}		
	
	public void removePstmt(String name) {
		// Keys are stored in resolved form, so name must already carry any "aml." prefix. The
		// removed statement is not closed here.
		pstmtMap.remove(name);
		batchIdx.remove(name);
	}

	public void rollback() throws Exception {
		// Queued rows are cleared first so a later commit does not execute them.
		clearBatchAll();
		getQueryHelper().rollback();
	}
}
