/*
 * Stand-in for the jspeed framework class jspeed.base.jdbc.PreparedParameter:
 * binds parameter values to a prepared statement by position.
 */
package jspeed.base.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class PreparedParameter {

	private final PreparedStatement pstmt;

	PreparedParameter(PreparedStatement pstmt) {
		this.pstmt = pstmt;
	}

	public void set(int index, Object value) throws SQLException {
		if (value == null) pstmt.setNull(index, Types.VARCHAR);
		else pstmt.setObject(index, value);
	}

	/** binds all values from position 1 on */
	public void setAll(Object[] values) throws SQLException {
		for (int i = 0; values != null && i < values.length; i++) set(i + 1, values[i]);
	}
}
