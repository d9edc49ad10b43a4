/*
 * Stand-in for the jspeed framework class jspeed.base.query.DBAssistant: runs named queries for one
 * owner on one QueryHelper (one connection), so that every id shares the owner's transaction.
 */
package jspeed.base.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;

public class DBAssistant {

	private final QueryHelper helper = new QueryHelper();

	/** owner: the DAO that the queries run for */
	public DBAssistant(Object owner) {
	}

	public QueryHelper getQueryHelperBySqlId(String queryId) {
		return helper;
	}

	public QueryHelper getQueryHelperByServiceName(String serviceName) {
		return helper;
	}

	/** the values of the map in the order of the query's parameter names */
	public static Object[] createParam(String queryId, HashMap<Object, Object> values) throws SQLException {
		Object[] names = QueryService.getInstance().getSQLParam(queryId);
		if (names == null) return new Object[0];
		Object[] params = new Object[names.length];
		for (int i = 0; values != null && i < names.length; i++)
			params[i] = values.get(names[i].toString());
		return params;
	}

	private static String sqlOf(String queryId) throws SQLException {
		String sql = QueryService.getInstance().getSQL(queryId);
		if (sql == null) throw new SQLException("unknown query id " + queryId);
		return sql;
	}

	public ResultSet executeQueryUsingId(String queryId, String sql, Object[] params) throws SQLException {
		return executeQueryUsingId(queryId, sql, params, -1);
	}

	/** the result of at most maxRows rows (0 or less: all); closing it closes its statement */
	public ResultSet executeQueryUsingId(String queryId, String sql, Object[] params, int maxRows) throws SQLException {
		return helper.executeQuery(sql, params, maxRows);
	}

	public ResultSet executeQueryUsingId(String queryId, Object[] params, int maxRows) throws SQLException {
		return executeQueryUsingId(queryId, sqlOf(queryId), params, maxRows);
	}

	public CacheResultSet executeQuery(String queryId, String sql, HashMap<Object, Object> values) throws SQLException {
		try (ResultSet rs = executeQueryUsingId(queryId, sql == null ? sqlOf(queryId) : sql, createParam(queryId, values))) {
			return new CacheResultSet(rs);
		}
	}

	public int executeUpdateUsingId(String queryId, String sql, Object[] params) throws SQLException {
		return helper.executeUpdate(sql, params);
	}

	public int executeUpdateUsingId(String queryId, Object[] params) throws SQLException {
		return executeUpdateUsingId(queryId, sqlOf(queryId), params);
	}

	public int executeUpdateUsingId(String queryId) throws SQLException {
		return executeUpdateUsingId(queryId, sqlOf(queryId), new Object[0]);
	}

	public void close() throws SQLException {
		helper.close();
	}
}
