/*
 * Keeps a separate map of request-scoped values for each thread. The map is created empty the
 * first time a thread reads it. The set overloads store the current user id under SESS_USER_ID,
 * and getValue or getValueString read it back on the same thread.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.user.SessionAML;
import com.itplus.common.server.user.SessionHelper;

import java.util.LinkedHashMap;

public class AMLContext {
	/**
	 * Each thread gets its own insertion-ordered map, so values set while one request is handled
	 * are not seen by other threads.
	 */
	public static ThreadLocal<LinkedHashMap<Object, Object>> threadLocalStore 
	= new ThreadLocal<LinkedHashMap<Object, Object>>() {
		@Override
		protected LinkedHashMap<Object, Object> initialValue() {
			return new LinkedHashMap<Object, Object>();
		}
	};

	public static LinkedHashMap<Object, Object> getThreadLocalStore() {
		try {
			return threadLocalStore.get();
		} catch(NullPointerException e) {
			return null;
		}
	}
	
	public static Object getValue(Object key) {
		try {
			return threadLocalStore.get().get(key);
		} catch (NullPointerException e) {
			return null;
		}
	}
	
	public static String getValueString(Object key) {
		Object value = getValue(key);
		return (value != null) ? value.toString() : null;
	}
	
	public static void set(SessionAML sessionAML) {
		if(sessionAML != null && sessionAML.getSessionHelper() != null && sessionAML.getSessionHelper().getUserId() != null) {
			// toPlainString avoids exponent notation, so an id of 1E+3 is stored as "1000".
			setValue("SESS_USER_ID", sessionAML.getSessionHelper().getUserId().toPlainString());
		} else {
			// Null is written instead of leaving the entry alone, so an id stored earlier on this
			// thread is cleared.
			setValue("SESS_USER_ID", null);
		}
	}
	
	public static void set(SessionHelper sessionHelper) {
		if(sessionHelper != null && sessionHelper.getUserId() != null) {
			setValue("SESS_USER_ID", sessionHelper.getUserId().toPlainString());
		} else {
			setValue("SESS_USER_ID", null);
		}
	}

	public static void setValue(Object key, Object value) {
		threadLocalStore.get().put(key, value);
	}
}
