/*
 * Stand-in for the jspeed framework class jspeed.base.jdbc.QueryHelper: one JDBC connection of the
 * database that jdbc.properties names, with its transaction. Its statements are BasePreparedStatements.
 */
package jspeed.base.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jspeed.base.property.PropertyService;

public class QueryHelper {

	public static final String SETTINGS = "jdbc.properties";

	private Connection conn;

	/** a new connection to the configured database, in auto-commit */
	public static Connection openConnection() throws SQLException {
		PropertyService props = PropertyService.getInstance();
		return DriverManager.getConnection(props.getProperty(SETTINGS, "jdbc.url"),
				props.getProperty(SETTINGS, "jdbc.username"), props.getProperty(SETTINGS, "jdbc.password", ""));
	}

	public Connection getConnection() throws SQLException {
		if (conn == null) conn = wrap(openConnection());
		return conn;
	}

	private static Object call(Object target, java.lang.reflect.Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Connection wrap(Connection real) {
		return (Connection) Proxy.newProxyInstance(QueryHelper.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					Object result = call(real, method, args);
					if (result instanceof PreparedStatement && method.getName().equals("prepareStatement")) {
						PreparedStatement pstmt = (PreparedStatement) result;
						return Proxy.newProxyInstance(QueryHelper.class.getClassLoader(),
								new Class<?>[] { BasePreparedStatement.class }, (p, m, a) -> call(pstmt, m, a));
					}
					return result;
				});
	}

	public void begin() throws SQLException {
		getConnection().setAutoCommit(false);
	}

	public void commit() throws SQLException {
		getConnection().commit();
		conn.setAutoCommit(true);
	}

	public void rollback() throws SQLException {
		getConnection().rollback();
		conn.setAutoCommit(true);
	}

	public boolean isClosed() throws SQLException {
		return conn == null || conn.isClosed();
	}

	public void close() throws SQLException {
		if (conn != null) conn.close();
		conn = null;
	}

	/** the result of the SQL, at most maxRows rows (0 or less: all); closing it closes its statement */
	public ResultSet executeQuery(String sql, Object[] params, int maxRows) throws SQLException {
		PreparedStatement pstmt = getConnection().prepareStatement(sql);
		PreparedParameterFactory.createPreparedParameter(pstmt).setAll(params);
		if (maxRows > 0) pstmt.setMaxRows(maxRows);
		pstmt.closeOnCompletion();
		return pstmt.executeQuery();
	}

	public ResultSet executeQuery(String sql, Object[] params) throws SQLException {
		return executeQuery(sql, params, -1);
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		return executeQuery(sql, null, -1);
	}

	public ResultSet executeQuery(String sql, int maxRows) throws SQLException {
		return executeQuery(sql, null, maxRows);
	}

	public int executeUpdate(String sql, Object[] params) throws SQLException {
		try (PreparedStatement pstmt = getConnection().prepareStatement(sql)) {
			PreparedParameterFactory.createPreparedParameter(pstmt).setAll(params);
			return pstmt.executeUpdate();
		}
	}

	/** the SQL text with each ? replaced by its value, for the log */
	public static String getQueryWithParam(String sql, Object[] params) {
		if (sql == null) return null;
		StringBuilder text = new StringBuilder();
		int p = 0;
		for (char c : sql.toCharArray()) {
			if (c == '?' && params != null && p < params.length) {
				Object value = params[p++];
				text.append(value == null ? "NULL" : "'" + value + "'");
			} else {
				text.append(c);
			}
		}
		return text.toString();
	}
}
