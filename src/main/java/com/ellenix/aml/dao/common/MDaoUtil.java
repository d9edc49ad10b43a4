/*
 * Wraps a MyBatis SqlSession for one-off reads and writes, with no statement cache. Each operation
 * logs masked params, resolves a site-specific statement ID through getKey, and converts params
 * with AMLCipherHelper.getInputParam. The deprecated Object[] overloads turn arrays into
 * param0..paramN maps and delegate. Commit and rollback go through the session, not the raw
 * connection.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.admin.AMLException;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.express.server.config.ServerConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.SqlSession;

public class MDaoUtil implements QueryGetter {
	SqlSession sess;

	public MDaoUtil() throws AMLException {
		open(null);
	}

	public MDaoUtil(Connection conn) throws AMLException {
		open(conn);
	}

	public void begin() throws AMLException {
		try {
			sess.getConnection().setAutoCommit(false);
		} catch (SQLException e) {
			throw new AMLException(e);
		}
	}

	public void close() {
		sess.close();

	}

	/**
	 * Per the MyBatis SqlSession contract, this commits only if an insert, update or delete ran in
	 * this session.
	 */
	public void commit() throws AMLException {
		sess.commit();
	}

	@Deprecated
	public int delete(String key, Object[] params) {
		return delete(key, toHashMap(params));
	}
	
	// 로그에 찍히는 params는 마스킹 처리
	public int delete(String key, Map<Object, Object> params) {
		DAOLog.debug(key, DPUtil.maskParamsForLog(params), this);

		return sess.delete(getKey(key), AMLCipherHelper.getInputParam(params));
	}

	@Deprecated
	public DataObj getData(String key, Object[] params) {
		return getData(key, toHashMap(params));
	}
	
	public DataObj getData(String key, DataObj params) {
		return getData(key, (Map) params);
	}
	
	// 로그에 찍히는 params는 마스킹 처리
	public DataObj getData(String key, Map<Object, Object> params) {
		DAOLog.debug(key, DPUtil.maskParamsForLog(params), this);
		DataObjResultHandler hdr = new DataObjResultHandler();
		sess.select(getKey(key), AMLCipherHelper.getInputParam(params), hdr);
		
		return hdr.getResultList();
	}

	/**
	 * Takes key_SITE_NAME whenever any statement with that id exists. Unlike MCommonDAO, there is
	 * no namespace or existing-suffix check. A missing SITE_NAME or any lookup failure falls back
	 * to the key.
	 */
	private String getKey(String key){
		try {
			String siteName = ServerConfig.getInstance().getProperty("SITE_NAME");
			if (siteName == null || "".equals(siteName))
				return key;
			MappedStatement m = sess.getConfiguration().getMappedStatement(key + "_" + siteName);
			return m == null ? key : (key + "_" + siteName);
		} catch (Exception e) {
			return key;
		}
	}
	
	public String getQuery(String key, Map<Object, Object> params, String caller) throws AMLException {
		try {
			// Hidden values are restored for the given caller before the SQL is bound, so the text
			// reflects the real parameter values.
			return sess.getConfiguration().getMappedStatement(getKey(key)).getBoundSql(DPUtil.restoreHiddenValue(params, caller)).getSql();
		} catch(RuntimeException e) {
			throw e;
		}
	}

	public String getQuery(String key, Map<Object, Object> params) throws AMLException {
		return getQuery(key, params, null);
	}
	
	@Deprecated
	public int insert(String key, Object[] params) {
		return insert(key, toHashMap(params));
	}

	// 로그에 찍히는 params는 마스킹 처리
	public int insert(String key, Map<Object, Object> params) {
		DAOLog.debug(key, DPUtil.maskParamsForLog(params), this);
		return sess.insert(getKey(key), AMLCipherHelper.getInputParam(params));
	}

	/**
	 * No auto-commit change is made here, so the session factory's default transaction handling
	 * applies until begin is called.
	 */
	private void open(Connection conn) throws AMLException{
		if (conn == null)
			sess = SQLMapHandler.getInstance().getSqlSessionFactory().openSession();
		else
			sess = SQLMapHandler.getInstance().getSqlSessionFactory().openSession(conn);
	}

	private void open() throws AMLException{
		open(null);
	}

	public void rollback() throws AMLException {
		sess.rollback();
	}

	@Deprecated
	public int setData(String key, Object[] params){
		return setData(key, toHashMap(params));
	}
	// 로그에 찍히는 params는 마스킹 처리
	public int setData(String key, Map<Object, Object> params) {
		DAOLog.debug(key, DPUtil.maskParamsForLog(params), this);
		return sess.update(getKey(key), AMLCipherHelper.getInputParam(params));
	}
	
	/**
	 * Keys are zero-based and keep array order; for example, {"A","B"} becomes {param0=A,
	 * param1=B}. A null array throws NullPointerException.
	 */
	private Map<Object, Object> toHashMap(Object[] params){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		for(int i = 0; i < params.length; i++){
			map.put("param"+i, params[i]);
		}
		return map;
	}
}
