/*
 * Adds getData and setData wrappers over AMLCommonDAO. getData delegates reads to
 * executeQueryDataObj and returns a DataObj, and setData runs an update through executeUpdate and
 * returns the affected row count. setData logs failures through DAOLog before rethrowing them;
 * getData passes them on untouched.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class JDaoUtil extends AMLCommonDAO {
	
	/**
	 * The body is empty, so setup is whatever the parent's no-argument constructor does.
	 */
	public JDaoUtil() throws Exception {

	}
	
	public JDaoUtil(DBAssistant dba) throws Exception {
		super(dba);
	}

	public QueryHelper getQueryHelper() throws Exception{
		// Looks the helper up by a fixed SQL id rather than by the query being run, so any caller
		// of getQueryHelper gets the helper DBAssistant maps to that id.
		return getDBAssistant().getQueryHelperBySqlId("aml.AML_00_00_00_00_CommonDAO_getQueryHelper_jspeed");
	}
	
	public DataObj getData(String queryID, Object[] params) throws Exception {
		// Exceptions pass to the caller unchanged and nothing is logged here, unlike setData.
		try{
			return executeQueryDataObj(queryID, params);
		}catch(Exception e){
			throw e;
		}
	}
	
	public DataObj getData(String queryID, String sql, Object[] params) throws Exception {
		try{
			return executeQueryDataObj(queryID, sql, params);
		}catch(Exception e){
			throw e;
		}
	}
	
	public DataObj getData(String queryID, HashMap<Object,Object> params) throws Exception {
		try{
			return executeQueryDataObj(queryID, params);
		}catch(Exception e){
			throw e;
		}
	}
	
	public DataObj getData(String queryID, String sql, HashMap<Object,Object> params) throws Exception {
		try{
			return executeQueryDataObj(queryID, sql, params);
		}catch(Exception e){
			throw e;
		}
	}
	
	public int setData(String queryID, Object[] paramValues) throws Exception{
		return setData(queryID, null, paramValues);
	}
	
	public int setData(String queryID, String sql, Object[] paramValues) throws Exception{
		int rtn = 0;
		try{
			rtn = executeUpdate(queryID, sql, paramValues);
		}catch(Exception e){
			DAOLog.debug("DaoUtil.setData() ERROR==" + e.toString());
			DAOLog.error(e);
			throw e;
		}
		return rtn;
	}
	
	public int setData(String queryID, HashMap<Object,Object> params) throws Exception{
		return setData(queryID, null, params);
	}
	
	public int setData(String queryID, String sql, HashMap<Object,Object> params) throws Exception{
		int rtn = 0;
		try{
			rtn = executeUpdate(queryID, sql, params);
		}catch(Exception e){
			DAOLog.debug("DaoUtil.setData() ERROR==" + e.toString());
			DAOLog.error(e);
			throw e;
		}
		return rtn;
	}
	
	public int setData(String queryID, String sql, LinkedHashMap<Object,Object> params) throws Exception{
		int rtn = 0;
		try{
			// Unlike the other overloads, this one first passes the query ID through getQueryID.
			rtn = executeUpdate(getQueryID(queryID), sql, params);
		}catch(Exception e){
			DAOLog.debug("DaoUtil.setData() ERROR==" + e.toString());
			DAOLog.error(e);
			throw e;
		}
		return rtn;
	}
}
