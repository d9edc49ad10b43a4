/*
 * Stand-in for the jspeed framework class jspeed.base.jdbc.CacheResultSet:
 * an in-memory copy of a query result with a cursor (column numbers are 1-based).
 */
package jspeed.base.jdbc;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheResultSet {

	private final String[] columnNames;
	private final List<Object[]> rows;
	private int cursor = -1;

	public CacheResultSet(ResultSet rs) throws SQLException {
		this(rs, 0, -1);
	}

	/** copies the rows of rs after skipping skip rows, at most count of them (-1: all) */
	public CacheResultSet(ResultSet rs, int skip, int count) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		columnNames = new String[meta.getColumnCount()];
		for (int i = 0; i < columnNames.length; i++)
			columnNames[i] = meta.getColumnLabel(i + 1);
		rows = new ArrayList<Object[]>();
		for (int i = 0; i < skip && rs.next(); i++);
		while ((count < 0 || rows.size() < count) && rs.next()) {
			Object[] row = new Object[columnNames.length];
			for (int i = 0; i < row.length; i++)
				row[i] = rs.getObject(i + 1);
			rows.add(row);
		}
	}

	public CacheResultSet(String[] columnNames, ArrayList<Object[]> rows) {
		this.columnNames = columnNames;
		this.rows = rows;
	}

	/** back to before the first row */
	public void initRow() {
		cursor = -1;
	}

	public boolean next() throws SQLException {
		if (cursor >= rows.size()) return false;
		return ++cursor < rows.size();
	}

	/** the row at the cursor; before the first row the first, after the last the last */
	private Object[] current() throws SQLException {
		if (rows.isEmpty()) throw new SQLException("no rows");
		return rows.get(Math.max(0, Math.min(cursor, rows.size() - 1)));
	}

	private int findColumn(String name) throws SQLException {
		for (int i = 0; i < columnNames.length; i++)
			if (columnNames[i].equalsIgnoreCase(name)) return i + 1;
		throw new SQLException("no column " + name);
	}

	public Object getObject(int column) throws SQLException {
		return current()[column - 1];
	}

	public Object getObject(String name) throws SQLException {
		return getObject(findColumn(name));
	}

	public String getString(int column) throws SQLException {
		Object value = getObject(column);
		return value == null ? null : value.toString();
	}

	public String getString(String name) throws SQLException {
		return getString(findColumn(name));
	}

	public BigDecimal getBigDecimal(String name) throws SQLException {
		return getBigDecimal(findColumn(name));
	}

	/** the number; null for NULL and for an empty text */
	public BigDecimal getBigDecimal(int column) throws SQLException {
		Object value = getObject(column);
		if (value == null || value instanceof BigDecimal) return (BigDecimal) value;
		return value.toString().isEmpty() ? null : new BigDecimal(value.toString());
	}

	public int getInt(String name) throws SQLException {
		BigDecimal value = getBigDecimal(name);
		return value == null ? 0 : value.intValue();
	}

	/** the current row: column name to value */
	public HashMap<String, Object> getMap() throws SQLException {
		HashMap<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < columnNames.length; i++) row.put(columnNames[i], current()[i]);
		return row;
	}

	public String getColumnName(int column) throws SQLException {
		return columnNames[column - 1];
	}

	public int getColumnCount() throws SQLException {
		return columnNames.length;
	}

	/** the cursor as a 1-based row number, as ResultSet.getRow */
	public int getRow() {
		return cursor + 1;
	}

	/** removes the row at the cursor; the cursor then stands on the row that followed it */
	public void removeRow() {
		rows.remove(cursor);
	}

	/** orders the rows by a column: 1 ascending, -1 descending (nulls first when ascending) */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sort(String name, int order) throws SQLException {
		int column = findColumn(name) - 1;
		rows.sort((a, b) -> order * (a[column] == null ? (b[column] == null ? 0 : -1)
				: b[column] == null ? 1 : ((Comparable) a[column]).compareTo(b[column])));
	}

	public int getRowCount() {
		return rows.size();
	}

	public void close() throws SQLException {
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(String.join(",", columnNames));
		for (Object[] row : rows) text.append("\n").append(java.util.Arrays.toString(row));
		return text.toString();
	}
}
