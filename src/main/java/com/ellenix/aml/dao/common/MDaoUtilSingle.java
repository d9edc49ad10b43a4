/*
 * Static helpers that open a new MDaoUtil for each call, run a single statement, and always close
 * it. Reads run without an explicit transaction. Writes run between begin and commit, and roll
 * back if anything fails before the exception is rethrown.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.admin.AMLException;
import com.ellenix.aml.basic.common.data.DataObj;

import java.util.HashMap;

public class MDaoUtilSingle {
	@Deprecated
	public static DataObj getData(String queryID, Object[] objs) throws AMLException{
		DataObj output = null;
		MDaoUtil db = new MDaoUtil();
		try {
			output = db.getData(queryID, objs);
		} finally {
			if (db != null) db.close();
		}
		return output;
	}

	public static DataObj getData(String queryID, HashMap<Object, Object> map) throws AMLException {
		DataObj output = null;
		MDaoUtil db = new MDaoUtil();
		try {
			output = db.getData(queryID, map);
		} finally {
			// Close failures are swallowed so the read result is still returned.
			try { if (db != null) db.close(); } catch (Exception e) {}
		}
		return output;
	}

	@Deprecated
	public static int setData(String queryCode, Object[] obj) throws AMLException{
		int row = 0;
		MDaoUtil db = null;
		try {
			db = new MDaoUtil();
			db.begin();
			row = db.setData(queryCode, obj);
			db.commit();
		} catch (Exception e) {
			// db is still null if the constructor failed, and then there is nothing to roll back.
			if (db != null) db.rollback();
			throw e;
		} finally {
			if (db != null) db.close();
		}
		return row;
	}
	public static int setData(String queryCode, HashMap<Object, Object> map) throws AMLException{
		int row = 0;
		MDaoUtil db = null;
		try {
			db = new MDaoUtil();
			db.begin();
			row = db.setData(queryCode, map);
			db.commit();
		} catch (Exception e) {
			if (db != null) db.rollback();
			throw e;
		} finally {
			try {
				if (db != null) db.close();
			} catch (Exception e) {
			}
		}
		return row;
	}
}
