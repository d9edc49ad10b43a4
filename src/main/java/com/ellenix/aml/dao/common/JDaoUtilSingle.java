/*
 * Static entry points for one database call each. Every getData or setData call creates a
 * JDaoUtil, runs a single read or write on it and closes it in a finally block, so no instance
 * state carries over between calls. Errors from close are swallowed, so the caller sees the
 * query's result or its original exception.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;

import java.util.HashMap;

public class JDaoUtilSingle {
	
	//**********************************************************
	// Returns an array of values that have Java Object types 
	//***********************************************************
	public static Object[] getParam(String queryID) throws Exception {
		// A static lookup only: no JDaoUtil instance is created here.
		return JDaoUtil.getParam(queryID);
	}
	
	public static String getSQL(String queryID) throws Exception {
		return JDaoUtil.getSQL(queryID);
	}
	
	public static DataObj getData(String queryID, Object[] params) throws Exception {
		DataObj output = null;
		
		// Created before the try, so a failing constructor propagates directly and leaves nothing
		// to close.
		JDaoUtil db = new JDaoUtil();		
		try{
			output = db.getData(queryID, params);
		}
		finally{
			try{
				if(db!=null) db.close();
			}catch(Exception e){
			
			}
		}
		
		return output;
	}
	
	public static DataObj getData(String queryID, HashMap<Object,Object> params) throws Exception {
		DataObj output = null;
		
		JDaoUtil db = new JDaoUtil();
		try{
			output = db.getData(queryID, params);
		}
		finally{
			try{
				if(db!=null) db.close();
			}catch(Exception e){
			
			}
		}		
		
		return output;
	}
	
	public static DataObj getData(String queryID, String sql, Object[] params) throws Exception {
		DataObj output = null;
		
		JDaoUtil db = new JDaoUtil();		
		try{
			output = db.getData(queryID, sql, params);
		}
		finally{
			try{
				if(db!=null) db.close();
			}catch(Exception e){
			
			}
		}
	
		return output;
	}
	
	public static DataObj getData(String queryID, String sql, HashMap<Object,Object> params) throws Exception {
		DataObj output = null;
		
		JDaoUtil db = new JDaoUtil();
		try{
			output = db.getData(queryID, sql, params);
		}
		finally{
			try{
				if(db!=null) db.close();
			}catch(Exception e){
			
			}
		}
		
		return output;
	}
		
	public static int setData(String queryID, Object[] params) throws Exception{
		JDaoUtil db = new JDaoUtil();
		try {
			// The return expression is evaluated before finally runs, so the instance is closed
			// after the update count is computed and before it reaches the caller.
			return db.setData(queryID, params);
		} catch(Exception e) {
			throw e;
		} finally {
			try{
				if(db!=null) db.close();
			} catch(Exception e){
			
			}
		}
	}
	
	public static int setData(String queryID, HashMap<Object,Object> params) throws Exception{
		JDaoUtil db = new JDaoUtil();
		try {
			return db.setData(queryID, params);
		} catch(Exception e) {
			throw e;
		} finally {
			try{
				if(db!=null) db.close();
			} catch(Exception e){
			
			}
		}
	}
	
	/**
	 * Protected, unlike the other overloads, so only same-package code or subclasses can pass
	 * explicit SQL with an array.
	 */
	protected static int setData(String queryID, String sql, Object[] params) throws Exception{
		JDaoUtil db = new JDaoUtil();
		try {
			return db.setData(queryID, sql, params);
		} catch(Exception e) {
			throw e;
		} finally {
			try{
				if(db!=null) db.close();
			} catch(Exception e){
			
			}
		}
	}
	
	public static int setData(String queryID, String sql, HashMap<Object,Object> params) throws Exception{
		JDaoUtil db = new JDaoUtil();
		try {
			return db.setData(queryID, sql, params);
		} catch(Exception e) {
			throw e;
		} finally {
			try{
				if(db!=null) db.close();
			} catch(Exception e){
			
			}
		}
	}
	
	
}
