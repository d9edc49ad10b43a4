/*
 * Runs registered SQL by query ID through the inherited executeQuery and executeUpdate, always
 * under the same helper ID. CommonSQL.getSQLInfo returns the SQL text at index 0 and the
 * parameter-name array at index 1. The HashMap overloads turn a name-keyed map into positional
 * values through createParam and that name array. Reads convert the CacheResultSet into a DataObj
 * with DbUtil and close it. Writes return the affected row count. Transactions and closing are
 * left to the caller, as DaoUtilSingle does.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.db.DbUtil;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

/**
 * <p><b>DAO 레이어에서 사용되는 DB 작업을 처리하기 위한 유틸리티 인터페이스</b></p>
 * <p>- CommonDao 를 상속 받고 있음<br>
 * - 해당 모듈은 유틸리티 혹은 웹레이어에서는 사용하지 않도록 한다<br>
 * </p>
 */
public class DaoUtil extends CommonDAO {

	/**
	 * Passed as the first argument of every execute call in this class.
	 */
	private String QueryHelperID = "AML_00_00_00_00.CommonDAO.getQueryHelper";

	public DaoUtil() throws Exception {
	}

	public DaoUtil(String jdbcServiceElementName) throws Exception {
		// Set in the inherited field before any query runs, so later execute calls use this
		// element name.
		this.jdbcServiceElementName = jdbcServiceElementName;
	}

	public DaoUtil(DBAssistant dba) throws Exception {
		super(dba);
	}

	@Override
	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}

	public static String getSQL(String query_id) throws Exception {
		// Index 0 of the registered info is the SQL text.
		return (String) CommonSQL.getSQLInfo(query_id)[0];
	}

	public static Object[] getParam(String query_id) throws Exception {
		// Index 1 is the parameter-name array that createParam uses to order map values.
		return (Object[]) CommonSQL.getSQLInfo(query_id)[1];
	}

	public DataObj getData(String query_id, Object[] objs) throws Exception {
		DataObj output = new DataObj();
		CacheResultSet rs = null;
		try {
			String sql = getSQL(query_id);
			rs = executeQuery(QueryHelperID, sql, objs);
			output = DbUtil.getResultSet_DataObj(rs);
			return output;
		}
		catch (Exception e){
			throw e;
		}
		finally{
			// If getSQL or executeQuery throws, rs is still null. Its close then fails inside the
			// empty catch, so the original exception is the one that propagates.
			try{rs.close();}catch(Exception e){};
		}
	}

	public DataObj getData(String query_id, HashMap map) throws Exception {
		DataObj output = new DataObj();
		CacheResultSet rs = null;
		try {
			Object[] obj = CommonSQL.getSQLInfo(query_id);
			// The map's values are arranged in the order of the query's registered names.
			Object[] objs = CommonSQL.createParam((Object[])obj[1], map);
			rs = executeQuery(QueryHelperID, (String)obj[0], objs);
			output = DbUtil.getResultSet_DataObj(rs);
			return output;
		}
		catch (Exception e){
			throw e;

		}
		finally{
			try{rs.close();}catch(Exception e){};
		}
	}

	public DataObj getData(String query_id, String sql, Object[] objs) throws Exception {
		DataObj output = new DataObj();
		CacheResultSet rs = null;
		try {
			rs = executeQuery(QueryHelperID, sql, objs);
			output = DbUtil.getResultSet_DataObj(rs);
			return output;
		}
		catch (Exception e){
			throw e;
		}
		finally{
			try{rs.close();}catch(Exception e){};
		}
	}

	public DataObj getData(String query_id, String sql, HashMap map) throws Exception {
		DataObj output = new DataObj();
		CacheResultSet rs = null;
		try {
			// The SQL comes from the caller, but the value order comes from query_id's registered
			// names, so the SQL's placeholders must follow that order.
			Object[] objs = CommonSQL.createParam(getParam(query_id), map);
			rs = executeQuery(QueryHelperID, sql, objs);
			output = DbUtil.getResultSet_DataObj(rs);
			return output;
		}
		catch (Exception e){
			throw e;
		}
		finally{
			try{rs.close();}catch(Exception e){};
		}
	}

	public int setData(String query_id, Object[] obj) throws Exception {
		int row = 0;
		try {
			String sql = getSQL(query_id);
			row = executeUpdate(QueryHelperID, sql, obj);
			return row;
		}catch (Exception e){
			// Prints the error, then rethrows the same exception so the caller can roll back.
			System.out.println("DaoUtil.setData() ERROR==" + e.toString());
			throw e;
		}
	}

	public int setData(String query_id, HashMap map) throws Exception {
		int row = 0;
		try {
			Object[] obj = CommonSQL.getSQLInfo(query_id);
			Object[] objs = CommonSQL.createParam((Object[])obj[1], map);
			row = executeUpdate(QueryHelperID, (String)obj[0], objs);
			return row;
		}
		catch (Exception e){
			System.out.println("DaoUtil.setData() ERROR==" + e.toString());
			throw e;
		}
	}

	public int setData(String query_id, String sql, Object[] obj) throws Exception {
		int row = 0;
		try {
			row = executeUpdate(QueryHelperID, sql, obj);
			return row;
		}catch (Exception e){
			System.out.println("DaoUtil.setData() ERROR==" + e.toString());
			throw e;
		}
	}

	public int setData(String query_id, String sql, HashMap map) throws Exception {
		int row = 0;
		try {
			// As in the matching getData, the supplied SQL must use the registered parameter order
			// of query_id.
			Object[] objs = CommonSQL.createParam(getParam(query_id), map);
			row = executeUpdate(QueryHelperID, sql, objs);
			return row;
		}catch (Exception e){
			System.out.println("DaoUtil.setData() ERROR==" + e.toString());
			throw e;
		}
	}

}
