/*
 * Resolves SQL info arrays by query id through reflection, caching each result, and helps build
 * parameter arrays and SQL text.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.log.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class CommonSQL {
	public static HashMap queryHash = new HashMap();

	public CommonSQL() {
	}

	public static Object[] getSQLInfo(String query_id) throws Exception {
		Log.logAML(Log.DEBUG,"[QUERY_KEY]=" + query_id);
		// Results are cached per query id in a plain HashMap, accessed under its own lock.
		synchronized (queryHash) {
			// Only non-null entries count as hits, so a method that returns null is invoked again
			// on each call.
			if(queryHash.get(query_id) != null){
				return (Object[])queryHash.get(query_id);
			}
		}

		Object[] SQLInfo = null;
		Class objClass = null;
		Object obj = null;
		Method method = null;
		Object[] params = new Object[0];
		//	SQL INFO 가져오기
		objClass = Class.forName("com.ellenix.aml.sql." + query_id.substring(0, 6) + "." + query_id.substring(0, 15));
		obj = objClass.newInstance();
		method = obj.getClass().getMethod(query_id);
      	SQLInfo = (Object[])method.invoke(obj, params);

      	synchronized (queryHash) {
      		queryHash.put(query_id, SQLInfo);
      	}

		return SQLInfo;
	}

	public static Object[] createParam(Object[] paramNames, HashMap paramRecord) throws Exception {
		Object[] param = null;
		if (paramNames != null && paramNames.length > 0) {
			param = new Object[paramNames.length];
			for (int i = 0; i < param.length; i++)
				param[i] = paramRecord.get(paramNames[i].toString());
		}
		return param;
	}

	public static void appendSQL(StringBuffer sb, String sql) {
		// The trailing " \n " keeps consecutive appended fragments separated.
		sb.append(sql);
		sb.append(" \n ");
	}

}
