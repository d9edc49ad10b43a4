package com.ellenix.aml.dao.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import jspeed.base.log.LogService;
import jspeed.base.log.Logger;

public class DAOLog {
	/**
	 * log
	 */
	private static Logger log = LogService.getInstance().getLogger();
	
	/**
	 * 로그 레벨 debug
	 * @param message
	 */
	public static final void debug(String message){
		// Level 128 is the same level CommonSQL uses for its query-key logging.
		log.println(128, message);
	}
	
	/**
	 * 쿼리정보 출력
	 * @param queryID	: 쿼리 서비스 ID
	 * @param params	: 파라메터 정보
	 * @param getter	: 쿼리 가져오기 
	 */
	public static final void debug(String queryID, Map<Object, Object> params, QueryGetter getter){
		debug(queryID, null, params, getter);
	}
	
	/**
	 * 쿼리정보 출력
	 * @param queryID	: 쿼리 서비스 ID
	 * @param sql		: 쿼리 텍스트
	 * @param params	: 파라메터 정보
	 * @param getter	: 쿼리 가져오기 
	 */
	public static final void debug(String queryID, String sql, Map<Object, Object> params, QueryGetter getter){
		// Failures while building the query text are logged as errors and never propagated to the
		// caller.
		try {
			// QUERY ID
			debug("[QUERY_KEY ]=" + queryID);
			// QUERY PARAM
			debug("[QUERY_PARM]=" + params);
			// QUERY INFO
			debug("[QUERY_SQL ]=");
			if ( getter != null ) {
				// When a getter is given, the query text comes from it instead of the sql
				// argument.
				debug(getter.getQuery(queryID, params));
			}
			else {
				debug(sql);
			}
		}
		catch(Exception e) {
			error(e);
		}		
	}
	
	/**
	 * 쿼리정보 출력
	 * @param queryID	: 쿼리 서비스 ID
	 * @param sql		: 쿼리 텍스트
	 * @param params	: 파라메터 정보
	 */
	public static final void debug(String queryID, String sql, Map<Object, Object> params){
		try {
			// QUERY ID
			debug("[QUERY_KEY ]=" + queryID);
			if(params != null && params.size() > 0) {
				// QUERY PARAM NAME(1st), VALUE(2nd)
				debug("[QUERY_PARM]=");
				int i = 1;
				// Numbering follows the map's key iteration order.
				for(Object fieldName : params.keySet()) {
					debug(i++ + "th param name=" + fieldName + ", param value=" + params.get(fieldName));
				}	
			}
			else {
				debug("[QUERY_PARM=" + params);
			}
			// QUERY INFO
			debug("[QUERY_SQL ]=");
			debug(sql);
		}
		catch(Exception e) {
			error(e);
		}
	}
	
	/**
	 * 쿼리정보 출력
	 * @param queryID	: 쿼리 서비스 ID
	 * @param sql		: 쿼리 텍스트
	 * @param paramValues	: 파라메터 값 배열
	 */
	public static final void debug(String queryID, String sql, Object[] paramValues){
		try {
			// QUERY ID
			debug("[QUERY_KEY ]=" + queryID);
			if(paramValues != null && paramValues.length > 0) {
				// QUERY PARAM VALUE
				debug("[QUERY_PARM]=");
				for(int i=0; i < paramValues.length; i++) {
					debug((i+1) + "th param value=" + paramValues[i]);
				}	
			}
			else {
				debug("[QUERY_PARM=" + paramValues);
			}
			// QUERY INFO
			debug("[QUERY_SQL ]=");
			debug(sql);
		}
		catch(Exception e) {
			error(e);
		}
	}
	
	/**
	 * 쿼리정보 출력
	 * @param queryID		: 쿼리 서비스 ID
	 * @param sql			: 쿼리 텍스트
	 * @param paramNames	: 파라메터 이름 배열
	 * @param paramValues	: 파라메터 값 배열
	 */
	public static final void debug(String queryID, String sql, Object[] paramNames, Object[] paramValues){
		try {
			// QUERY ID
			debug("[QUERY_KEY ]=" + queryID);
			// Names and values are printed in pairs only when both arrays are non-empty and the
			// same length. Otherwise only the values are printed.
			if(paramNames != null && paramNames.length > 0 && paramValues != null && paramValues.length > 0 && paramNames.length == paramValues.length) {
				// QUERY PARAM NAME(1st), VALUE(2nd)
				debug("[QUERY_PARM]=");
				for(int i=0; i < paramNames.length; i++) {
					debug((i+1) + "th param name=" + paramNames[i] + ", param value=" + paramValues[i]);
				}	
			}
			else if(paramValues != null && paramValues.length > 0) {
				// QUERY PARAM VALUE
				debug("[QUERY_PARM]=");
				for(int i=0; i < paramValues.length; i++) {
					debug((i+1) + "th param value=" + paramValues[i]);
				}	
			}
			else {
				debug("[QUERY_PARM=" + (Object) null);
			}
			// QUERY INFO
			debug("[QUERY_SQL ]=");
			debug(sql);
		}
		catch(Exception e) {
			error(e);
		}
	} 
	
	/**
	 * 오류메시지 출력
	 * @param m
	 */
	public static final void error(Object m){
		if(m instanceof Throwable){
			StringWriter writer = new StringWriter();
			((Throwable)m).printStackTrace(new PrintWriter(writer));
			log.println(1, writer.toString());
		}else{
			// A null argument throws a NullPointerException here.
			log.println(1, m.toString());
		}
	}
}
