/*
 * Closes or rolls back jspeed DAO, query and JDBC resources, and converts CacheResultSet rows into
 * a HashMap or a List of HashMaps. Every rollback and release overload accepts null and swallows
 * any exception, so it can be called from a finally block without hiding the first error.
 * Overloads taking several resources close the result set first, then the connection, and then the
 * DAO or QueryHelper.
 */
package com.ellenix.webadmin.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class DBHelper {
	public static void rollback(QueryHelper qHelper) {
		try {
			// isClosed is checked first so that a helper which is already closed is not rolled
			// back.
			if (qHelper != null && !qHelper.isClosed())
				qHelper.rollback();
		} catch (Exception ignore) {
		}
	}
	public static void rollback(CommonDAO dao) {
		if (dao != null) {
			try { dao.rollback(); } catch (Exception ignore) {}
		}
	}
	public static void release(DBAssistant dba) {
		if (dba != null) {
			try { dba.close(); } catch (Exception ignore) {}
		}
	}
	public static void release(CommonDAO dao) {
		if (dao != null) {
			try { dao.close(); } catch (Exception ignore) {}
		}
	}
	public static void release(CommonDAO dao, CacheResultSet crs) {
		if (crs != null) {
			try { crs.close(); } catch (Exception ignore) {}
		}
		if (dao != null) {
			try { dao.close(); } catch (Exception ignore) {}
		}
	}
	public static void release(QueryHelper qHelper) {
		try {
			if (qHelper != null && !qHelper.isClosed())
				qHelper.close();
		} catch (Exception ignore) {
		}
	}
	public static void release(ResultSet rset) {
		if (rset != null) {
			try { rset.close(); } catch (Exception ignore) {}
		}
	}
	public static void release(CacheResultSet crset) {
		if (crset != null) {
			try { crset.close(); } catch (Exception ignore) {}
		}
	}
	public static void release(QueryHelper qHelper, ResultSet rset) {
		// Each close has its own try block, so a failure on the result set still lets the helper
		// close.
		if (rset != null) {
			try { rset.close(); } catch (Exception ignore) {}
		}
		try {
			if (qHelper != null && !qHelper.isClosed())
				qHelper.close();
		} catch (Exception ignore) {
		}
	}
	public static void release(QueryHelper qHelper, Connection conn) {
		if (conn != null) {
			try { conn.close(); } catch (Exception ignore) {}
		}
		try {
			if (qHelper != null && !qHelper.isClosed())
				qHelper.close();
		} catch (Exception ignore) {
		}
	}
	public static void release(QueryHelper qHelper, ResultSet rset, Connection conn) {
		if (rset != null) {
			try { rset.close(); } catch (Exception ignore) {}
		}
		if (conn != null) {
			try { conn.close(); } catch (Exception ignore) {}
		}
		try {
			if (qHelper != null && !qHelper.isClosed())
				qHelper.close();
		} catch (Exception ignore) {
		}
	}
	public static HashMap cacheResultSet2HashMap(CacheResultSet crset) throws Exception {
		HashMap conversionMap = null;

		// Only the first row is read and the cursor moves forward by one; an empty set returns
		// null, not an empty map.
		if (crset.next()) {
			conversionMap = (HashMap) crset.getMap();
		}

		return conversionMap;
	}
	public static List cacheResultSet2List(CacheResultSet crset) throws Exception {
		List returnList = new ArrayList();
		HashMap conversionMap = null;

		// Each row map is added as it is; an empty set gives an empty list, and a null set throws.
		while (crset.next()) {
			conversionMap = (HashMap) crset.getMap();

			returnList.add(conversionMap);
		}

		return returnList;
	}
	public static List hashMapArray2List(HashMap[] hashArray) throws Exception {
		List returnList = new ArrayList();

		// A null array throws here; null elements are copied into the list unchanged.
		int size = hashArray.length;

		for (int i = 0; i < size; i++) {
			returnList.add(hashArray[i]);
		}
		return returnList;
	}
	/**
	 * Passes straight through to CommonDAO.executeQuery; the next overload also supplies SQL text
	 * along with the query key.
	 */
	public static CacheResultSet findObjs(CommonDAO commonDAO, String queryKey, HashMap inHash) throws Exception {
		return commonDAO.executeQuery(queryKey, inHash);
	}
	public static CacheResultSet findObjs(CommonDAO commonDAO, String queryKey, String sql, HashMap inHash) throws Exception {
		return commonDAO.executeQuery(queryKey, sql, inHash);
	}
}
