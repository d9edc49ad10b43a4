/*
 * Runs MyBatis mapped statements through one SqlSession, and also caches raw JDBC
 * PreparedStatements per query ID for repeated and batched execution. Each query method first
 * resolves the ID with getKey to a site-specific variant when one exists, and passes the
 * parameters through AMLCipherHelper before binding. On the repeat and batch path, getPstmt
 * prepares a statement once and records its parameter names in pNameMap, and setParam binds values
 * by position from those names. addBatch counts rows in batchCntMap and flushes every N rows.
 * closePstmt flushes what is left and closes every cached statement, and close calls it before
 * closing the session.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.admin.AMLException;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.express.server.dao.CacheResultSetHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jspeed.base.jdbc.CacheResultSet;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.session.SqlSession;

public class MCommonDAO implements QueryGetter {
	SqlSession sess;
	/**
	 * Total rows added per query ID since the last clear. It is not reset when a periodic flush
	 * runs. The presence of a key marks that statement as having a batch, so closePstmt flushes
	 * it.
	 */
	protected HashMap<String, Integer> batchCntMap;
	/**
	 * Shares its keys with pNameMap; both are keyed by the resolved query ID, not the one the
	 * caller passed.
	 */
	protected HashMap<String, PreparedStatement> pstmtMap;
	protected HashMap<String, List<String>> pNameMap;

	public MCommonDAO() throws Exception{
		this(null);
	}
	/**
	 * open must run before init. With a null connection the session gets its own connection in
	 * auto-commit mode; with a caller's connection, its transaction state is left alone.
	 */
	public MCommonDAO(Connection conn) throws Exception {
		open(conn);
		init();
	}

	public void addBatch(String queryID, HashMap<Object, Object> params, long batchExcuteCnt)
			throws Exception {
		queryID = getKey(queryID);
		HashMap<Object, Object> cipherParam = (HashMap<Object, Object>) AMLCipherHelper.createParamMap(queryID, params);
		// The cipher map builds the SQL only when this is the first call for the query ID; on
		// later calls it only supplies values to bind.
		PreparedStatement pstmt = setParam(getPstmt(queryID, cipherParam), queryID, cipherParam);
		pstmt.addBatch();
		Integer batchCnt = batchCntMap.get(queryID);
		if (batchCnt == null) {
			batchCnt = new Integer(0);
		}
		int cnt = batchCnt;
		cnt++;
		// Example: with batchExcuteCnt 100, rows 100 and 200 trigger executeBatch, and rows 201
		// onward wait for executeBatchAll or closePstmt. An int modulo a long of zero throws
		// ArithmeticException, but only after the row was queued.
		if (cnt % batchExcuteCnt == 0) {
			pstmt.executeBatch();
		}
		batchCntMap.put(queryID, new Integer(cnt));
	}

	public void begin() throws Exception {
		sess.getConnection().setAutoCommit(false);
	}
	public void close() {
		try {
			closePstmt();
		} catch (Exception e) {
			DAOLog.error(e);
		}
		// Runs even when closePstmt fails, so the session is always released.
		sess.close();
	}
	public void closePstmt() throws Exception {
		Set<String> keys = pstmtMap.keySet();
		for (String key : keys) {
			PreparedStatement pstmt = pstmtMap.get(key);

			// Only statements used through addBatch can hold queued rows, and executing them
			// before close keeps those rows from being dropped.
			if (batchCntMap.containsKey(key)) {
				pstmt.executeBatch();
			}
			try { pstmt.close(); } catch (SQLException e){ DAOLog.error(e);}
		}

		pstmtMap.clear();
		batchCntMap.clear();
		pNameMap.clear();
	}
	public void commit() throws Exception {
		sess.getConnection().commit();
	}
	public int delete(String queryID, HashMap<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		return sess.delete(queryID, AMLCipherHelper.createParamMap(queryID, params));
	}

	public Connection getConnection() throws Exception {
		return sess.getConnection();
	}

	/**
	 * Takes the mapper resource path and returns its file name up to and including the last dot,
	 * used as a namespace prefix. For example, "sqlmap/aml/AML_01.xml" gives "AML_01.". With no
	 * dot the substring call throws, and getKey's catch handles it.
	 */
	private String getFullKey(String nameSpace, String key) throws Exception {
		int startPos, endPos;
		startPos = nameSpace.lastIndexOf("/");
		startPos = startPos == -1 ? 0 : startPos + 1;	// "/"가 없을경우 startpos는 처음부터
		endPos = nameSpace.lastIndexOf(".");
		return nameSpace.substring(startPos, endPos + 1);
	}

	/**
	 * For example, with SITE_NAME "KB" and key "selectUser", this returns "selectUser_KB" only if
	 * that statement exists and its id equals the resource-derived prefix plus "selectUser_KB". A
	 * key containing a dot must match the id exactly. Any failure returns the key unchanged.
	 */
	private String getKey(String key){
		try {
			String siteName = "site";
			try {
				siteName = ServerConfig.getInstance().getProperty("SITE_NAME");
			}catch(Exception e) {}
			// The suffix check makes a second call a no-op, so methods that resolve the key twice,
			// such as executeQuery and getQuery, stay on the same statement.
			if (siteName == null || "".equals(siteName.trim()) || key.endsWith("_" + siteName))
				return key;
			
			MappedStatement obj = sess.getConfiguration().getMappedStatement(key + "_" + siteName);
			String ns = "";
			if (obj != null && key.indexOf(".") == -1)
				ns = getFullKey(obj.getResource(), key);
			
			return (obj != null && obj.getId().equals(ns + key + "_" + siteName))? (key + "_" + siteName) : key;
		} catch (Exception e) {
			return key;
		}
	}
	
	/**
	 * The first call per query ID fixes the SQL text from that call's params, and later calls
	 * reuse the statement and only clear its bound values. If nothing is cached and params is
	 * null, the result is null.
	 */
	protected PreparedStatement getPstmt(String queryID, Map<Object, Object> params) throws Exception {
		PreparedStatement pstmt = pstmtMap.get(queryID);
		if (pstmt == null && params != null) {
			pstmt = getConnection().prepareStatement(getQuery(queryID, params));
			pstmtMap.put(queryID, pstmt);
			pNameMap.put(queryID, getParamNames(queryID, params));
		} else if (pstmt != null) {
			pstmt.clearParameters();
		}
		return pstmt;
	}
	public String getQuery(String key, Map<Object, Object> params) throws AMLException {
		return sess.getConfiguration().getMappedStatement(getKey(key)).getBoundSql(params).getSql();
	}

	/**
	 * Returns property names in placeholder order, which setParam relies on. The result is null
	 * when the bound SQL has no mapping list.
	 */
	public List<String> getParamNames(String queryID, Map<Object, Object> params) throws Exception {
		List<ParameterMapping>  list = sess.getConfiguration().getMappedStatement(getKey(queryID)).getBoundSql(params).getParameterMappings();
		ArrayList<String> paramNameList = null;
		if (list != null) {
			paramNameList = new ArrayList<String>();
			for (ParameterMapping  pm : list) {
				paramNameList.add(pm.getProperty());
			}
			return paramNameList;
		}
		return paramNameList;

	}
	public int[] executeBatch(String queryID, HashMap<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		// Params matter here only if the statement is not cached yet. The batchCntMap entry stays,
		// so closePstmt will execute this statement again.
		return getPstmt(queryID, AMLCipherHelper.createParamMap(queryID, params)).executeBatch();
	}
	/**
	 * Clearing the counts stops closePstmt from executing these statements again, and restarts
	 * addBatch counting at zero.
	 */
	public void executeBatchAll() throws Exception {
		Set<String> keys = batchCntMap.keySet();
		for (String key : keys) {
			pstmtMap.get(key).executeBatch();
		}
		batchCntMap.clear();
	}
	@Deprecated
	public ResultSet executeQueryRS(String queryID, HashMap<Object, Object> params)
			throws Exception {
		queryID = getKey(queryID);
		Map<Object, Object> cipherParams =  AMLCipherHelper.createParamMap(queryID, params);
		// A fresh statement that is not kept in pstmtMap, so closePstmt will not close it.
		PreparedStatement pstmt = getConnection().prepareStatement(getQuery(queryID, cipherParams));
		setParam(pstmt, getParamNames(queryID, cipherParams), cipherParams);
		return pstmt.executeQuery();
	}

	@SuppressWarnings("unchecked")
	public CacheResultSet executeQuery(String queryID, Map<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		// Masked plain params are logged, not the cipher map.
		DAOLog.debug(queryID, DPUtil.maskParamsForLog(params), this);
		HashMap<Object, Object> cipherParams =  (HashMap<Object, Object>) AMLCipherHelper.createParamMap(queryID, params);
		CacheResultSetHandler hdr = new CacheResultSetHandler(cipherParams);
		// Clearing the session's local cache keeps this long-lived session from returning earlier
		// rows for the same statement and params.
		sess.clearCache();
		sess.select(getKey(queryID), cipherParams, hdr);
		return AMLCipherHelper.getResultSet(hdr.getResultList());

	}
	@SuppressWarnings("unchecked")
	public DataObj executeQueryDataObj(String queryID, Map<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		DAOLog.debug(queryID, DPUtil.maskParamsForLog(params), this);
		HashMap<Object, Object> cipherParams =  (HashMap<Object, Object>) AMLCipherHelper.createParamMap(queryID, params);
		CacheResultSetHandler hdr = new CacheResultSetHandler(cipherParams);
		sess.clearCache();
		sess.select(getKey(queryID), cipherParams, hdr);
		return AMLCipherHelper.getResultSet_DataObj(hdr.getResultList());
	}
	public ResultSet executeRepeatQuery(String queryID, Map<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		Map<Object, Object> cipherParams =  AMLCipherHelper.createParamMap(queryID, params);
		// Re-executing the cached statement implicitly closes the ResultSet from its previous run,
		// as JDBC requires, so callers must finish reading each result first.
		return setParam(getPstmt(queryID, cipherParams), queryID, cipherParams).executeQuery();
	}
	public int executeRepeatUpdate(String queryID, HashMap<Object, Object> params)
	throws Exception {
		queryID = getKey(queryID);
		Map<Object, Object> cipherParams =  AMLCipherHelper.createParamMap(queryID, params);
		return setParam(getPstmt(queryID, cipherParams), queryID, cipherParams).executeUpdate();
	}
	public int executeUpdate(String queryID, HashMap<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		DAOLog.debug(queryID, DPUtil.maskParamsForLog(params), this);
		return sess.update(queryID, AMLCipherHelper.createParamMap(queryID, params));
	}
	protected void init() throws Exception {
		batchCntMap = new HashMap<String, Integer>();
		pstmtMap = new HashMap<String, PreparedStatement>();
		pNameMap = new HashMap<String, List<String>>();
	}
	public int insert(String queryID, HashMap<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		DAOLog.debug(queryID, DPUtil.maskParamsForLog(params), this);
		// Unlike the update path, the params go through getInputParam, which does not receive the
		// query ID.
		return sess.insert(queryID, AMLCipherHelper.getInputParam(params));
	}
	private void open() throws Exception{
		open(null);
	}
	private void open(Connection conn) throws Exception{
		if (conn != null){
			sess = SQLMapHandler.getInstance().getSqlSessionFactory().openSession(conn);
		} else {
			sess = SQLMapHandler.getInstance().getSqlSessionFactory().openSession();
			// In auto-commit, each statement commits on its own until begin switches it off.
			sess.getConnection().setAutoCommit(true);
		}
	}
	public void rollback() throws Exception {
		sess.getConnection().rollback();
	}
	@SuppressWarnings("unchecked")
	public List<Object> selectList(String queryID, HashMap<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		DAOLog.debug(queryID, DPUtil.maskParamsForLog(params), this);
		List<Object> plainResult = sess.selectList(queryID, AMLCipherHelper.getInputParam(params));
		return AMLCipherHelper.getList(plainResult);
	}

	public Map<Object, Object> selectOne(String queryID, HashMap<Object, Object> params) throws Exception {
		queryID = getKey(queryID);
		DAOLog.debug(queryID, DPUtil.maskParamsForLog(params), this);
		// MyBatis selectOne throws if more than one row matches. The row must be a HashMap for the
		// cast below.
		Map<Object, Object> plainResult = (Map<Object, Object>)sess.selectOne(queryID, AMLCipherHelper.getInputParam(params));
		return AMLCipherHelper.getHashMap((HashMap<Object, Object>) plainResult);
	}
	public PreparedStatement setParam(PreparedStatement pstmt, String queryID,
			Map<Object, Object> params) throws Exception {
		return setParam(pstmt, pNameMap.get(queryID), params);
	}

	/**
	 * Binds 1-based in list order. A name missing from params binds null, and a null list binds
	 * nothing.
	 */
	public PreparedStatement setParam(
			PreparedStatement pstmt,
			List<String> paramNameList,
			Map<Object, Object> params)
			throws Exception {
		for (int i = 0; paramNameList != null && i < paramNameList.size(); i++) {
			pstmt.setObject(i + 1, params.get(paramNameList.get(i)));
		}
		return pstmt;
	}
}
