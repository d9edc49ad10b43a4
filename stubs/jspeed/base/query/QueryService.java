/*
 * Stand-in for the jspeed framework class jspeed.base.query.QueryService: the registry of named
 * queries, read from the framework tables JF_QUERY (SQL text) and JF_QUERY_PARAM (parameter names
 * in ? order). Unknown ids give null.
 */
package jspeed.base.query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jspeed.base.jdbc.QueryHelper;

public class QueryService {

	private static final QueryService instance = new QueryService();

	private final Map<String, String> sqls = new ConcurrentHashMap<String, String>();
	private final Map<String, Object[]> params = new ConcurrentHashMap<String, Object[]>();

	public static QueryService getInstance() {
		return instance;
	}

	private static List<String> read(String sql, String queryId) throws SQLException {
		List<String> values = new ArrayList<String>();
		try (Connection conn = QueryHelper.openConnection(); PreparedStatement pstmt = conn.prepareStatement(sql)) {
			pstmt.setString(1, queryId);
			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) values.add(rs.getString(1));
			}
		}
		return values;
	}

	public String getSQL(String queryId) throws SQLException {
		String sql = sqls.get(queryId);
		if (sql == null) {
			List<String> found = read("SELECT SQL_TEXT FROM JF_QUERY WHERE QUERY_ID = ?", queryId);
			if (found.isEmpty()) return null;
			sqls.put(queryId, sql = found.get(0));
		}
		return sql;
	}

	/** the SQL text with each ${KEY} replaced by the value of KEY */
	public String getSQL(String queryId, @SuppressWarnings("rawtypes") Map values) throws SQLException {
		String sql = getSQL(queryId);
		if (sql == null || values == null) return sql;
		for (Object key : values.keySet())
			sql = sql.replace("${" + key + "}", String.valueOf(values.get(key)));
		return sql;
	}

	public Object[] getSQLParam(String queryId) throws SQLException {
		Object[] names = params.get(queryId);
		if (names == null) {
			if (getSQL(queryId) == null) return null;
			names = read("SELECT PARAM_NAME FROM JF_QUERY_PARAM WHERE QUERY_ID = ? ORDER BY PARAM_SEQ", queryId).toArray();
			params.put(queryId, names);
		}
		return names;
	}
}
