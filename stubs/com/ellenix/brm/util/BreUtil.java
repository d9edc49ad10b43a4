/*
 * Stand-in for the business-rules engine's com.ellenix.brm.util.BreUtil.
 */
package com.ellenix.brm.util;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public final class BreUtil {

	private BreUtil() {
	}

	/** the columns of the row that the map does not hold yet */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void putAllNotExist(HashMap target, CacheResultSet row) throws Exception {
		for (int i = 1; i <= row.getColumnCount(); i++)
			if (!target.containsKey(row.getColumnName(i))) target.put(row.getColumnName(i), row.getObject(i));
	}
}
