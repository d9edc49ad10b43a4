/*
 * Stand-in for the business-rules engine's DAO base com.ellenix.brm.dao.AbstractLangCdDAO: named
 * queries (jspeed) on one DBAssistant with its transaction, and the user's language code.
 */
package com.ellenix.brm.dao;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractLangCdDAO extends CommonDAO {

	private String langType;

	public AbstractLangCdDAO() throws Exception {
		super();
	}

	public AbstractLangCdDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public void setLangType(String langType) {
		this.langType = langType;
	}

	public String getLangType() {
		return langType;
	}

	private static String sqlOf(String queryId, String sql) throws Exception {
		return sql != null ? sql : QueryService.getInstance().getSQL(queryId);
	}

	public CacheResultSet executeQuery(String queryId, String sql, Object[] params) throws Exception {
		try (java.sql.ResultSet rs = dba.executeQueryUsingId(queryId, sqlOf(queryId, sql), params)) {
			return new CacheResultSet(rs);
		}
	}

	public CacheResultSet executeQuery(String queryId, Object[] params) throws Exception {
		return executeQuery(queryId, (String) null, params);
	}

	public int executeUpdate(String queryId, Object[] params) throws Exception {
		return dba.executeUpdateUsingId(queryId, sqlOf(queryId, null), params);
	}

	public int executeRepeatUpdate(String queryId, HashMap params) throws Exception {
		return executeUpdate(queryId, params);
	}

	public int executeRepeatUpdate(String queryId, Object[] params) throws Exception {
		return executeUpdate(queryId, params);
	}

	/** closes the connection when this DAO opened it; errors are only logged */
	@Override
	public void close() {
		try {
			super.close();
		} catch (Exception e) {
			jspeed.base.log.LogService.getInstance().getLogger().println(1, this, "close", e);
		}
	}
}
