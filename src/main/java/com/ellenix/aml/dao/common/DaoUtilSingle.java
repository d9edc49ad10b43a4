/*
 * Static wrappers in which each call opens its own DaoUtil, runs one DaoUtil method and closes it
 * in finally. Reads run without explicit begin or commit. Each setData call brackets its update
 * with begin and commit, and rolls back on any exception before rethrowing. Every write is
 * therefore a separate transaction, and two setData calls do not commit or roll back together.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;

import java.util.HashMap;

/**
 * <p><b>DAO 레이어에서 사용되는 DB 작업을 처리하기 위한 유틸리티 인터페이스</b></p>
 * <p>- 각 메소드가 DaoUtil 연결을 직접 열고 닫는 static 메소드<br>
 * - setData 는 메소드별로 하나의 트렌젝션으로 처리함<br>
 * </p>
 */
public class DaoUtilSingle {
	public DaoUtilSingle() {
	}

	public static String getSQL(String query_id) throws Exception {
		return (String) CommonSQL.getSQLInfo(query_id)[0];
	}

	public static Object[] getParam(String query_id) throws Exception {
		return (Object[]) CommonSQL.getSQLInfo(query_id)[1];
	}

	public static DataObj getData(String query_id, Object[] objs) throws Exception {
		DataObj output = null;
		// Created outside the try, so a constructor failure propagates with nothing to close.
		DaoUtil db = new DaoUtil();
		try {
			output = db.getData(query_id, objs);
		} finally {
			// Close failures are swallowed so they neither replace the query's exception nor
			// discard a successful result.
			try { if (db != null) db.close(); } catch (Exception e) {};
		}
		return output;
	}

	public static DataObj getData(String query_id, HashMap map) throws Exception {
		DataObj output = null;
		DaoUtil db = new DaoUtil();
		try {
			output = db.getData(query_id, map);
		} finally {
			try { if (db != null) db.close(); } catch (Exception e) {};
		}
		return output;
	}

	public static DataObj getData(String query_id, String sql, Object[] objs) throws Exception {
		DataObj output = null;
		DaoUtil db = new DaoUtil();
		try {
			output = db.getData(query_id, sql, objs);
		} finally {
			try { if (db != null) db.close(); } catch (Exception e) {};
		}
		return output;
	}

	public static DataObj getData(String query_id, String sql, HashMap map) throws Exception {
		DataObj output = null;
		DaoUtil db = new DaoUtil();
		try {
			output = db.getData(query_id, sql, map);
		} finally {
			try { if (db != null) db.close(); } catch (Exception e) {};
		}
		return output;
	}


	public static int setData(String queryCode, Object[] obj) throws Exception {
		int row = 0;
		DaoUtil db = null;
		try {
			// Created inside the try, so a constructor failure also reaches the catch, where the
			// null check skips rollback.
			db = new DaoUtil();
			db.begin();
			row = db.setData(queryCode, obj);
			// Commit happens only after the update returns. A failing commit also goes to the
			// rollback below.
			db.commit();
		} catch(Exception e) {
			// A rollback failure is ignored so the original exception is the one rethrown.
			try { if(db!=null) db.rollback(); } catch(Exception e1) {}
			throw e;
		} finally {
			try { if(db!=null) db.close(); } catch(Exception e) {}
		}
		return row;
	}

	public static int setData(String queryCode, HashMap map) throws Exception {
		int row = 0;
		DaoUtil db = null;
		try {
			db = new DaoUtil();
			db.begin();
			// Map values are ordered by the query's registered parameter names inside DaoUtil.
			row = db.setData(queryCode, map);
			db.commit();
		} catch(Exception e) {
			try { if(db!=null) db.rollback(); } catch(Exception e1) {}
			throw e;
		} finally {
			try { if(db!=null) db.close(); } catch(Exception e) {}
		}
		return row;
	}


	public static int setData(String queryCode, String sql, Object[] obj) throws Exception {
		int row = 0;
		DaoUtil db = null;
		try {
			db = new DaoUtil();
			db.begin();
			// The caller's SQL runs in the same begin, commit and rollback sequence.
			row = db.setData(queryCode, sql, obj);
			db.commit();
		} catch(Exception e) {
			try { if(db!=null) db.rollback(); } catch(Exception e1) {}
			throw e;
		} finally {
			try { if(db!=null) db.close(); } catch(Exception e) {}
		}
		return row;
	}

	public static int setData(String queryCode, String sql, HashMap map) throws Exception {
		int row = 0;
		DaoUtil db = null;
		try {
			db = new DaoUtil();
			db.begin();
			// The caller's SQL is bound with parameter values in query ID's registered order, in a
			// single transaction.
			row = db.setData(queryCode, sql, map);
			db.commit();
		} catch(Exception e) {
			try { if(db!=null) db.rollback(); } catch(Exception e1) {}
			throw e;
		} finally {
			try { if(db!=null) db.close(); } catch(Exception e) {}
		}
		return row;
	}
}
