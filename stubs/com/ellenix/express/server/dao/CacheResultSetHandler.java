/*
 * Stand-in for the Express framework class com.ellenix.express.server.dao.CacheResultSetHandler:
 * collects MyBatis map rows into a CacheResultSet, one page of them when the parameters hold
 * FETCH_SIZE and PAGE_NUM.
 */
package com.ellenix.express.server.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

public class CacheResultSetHandler implements ResultHandler<Map<String, Object>> {

	private final List<String> columns = new ArrayList<String>();
	private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	private int skip = 0;
	private int count = -1;
	private int seen = 0;

	public CacheResultSetHandler(HashMap<Object, Object> params) {
		try {
			count = Integer.parseInt(String.valueOf(params.get("FETCH_SIZE")));
			skip = (Integer.parseInt(String.valueOf(params.get("PAGE_NUM"))) - 1) * count;
		} catch (RuntimeException e) {
			skip = 0;
			count = -1;
		}
	}

	@Override
	public void handleResult(ResultContext<? extends Map<String, Object>> context) {
		if (seen++ < skip || (count >= 0 && rows.size() >= count)) return;
		Map<String, Object> row = context.getResultObject();
		for (String column : row.keySet())
			if (!columns.contains(column)) columns.add(column);
		rows.add(row);
	}

	public CacheResultSet getResultList() {
		ArrayList<Object[]> data = new ArrayList<Object[]>();
		for (Map<String, Object> row : rows) {
			Object[] values = new Object[columns.size()];
			for (int i = 0; i < values.length; i++) values[i] = row.get(columns.get(i));
			data.add(values);
		}
		return new CacheResultSet(columns.toArray(new String[columns.size()]), data);
	}
}
