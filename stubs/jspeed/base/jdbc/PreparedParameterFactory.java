/*
 * Stand-in for the jspeed framework class jspeed.base.jdbc.PreparedParameterFactory.
 */
package jspeed.base.jdbc;

import java.sql.PreparedStatement;

public final class PreparedParameterFactory {

	private PreparedParameterFactory() {
	}

	public static PreparedParameter createPreparedParameter(PreparedStatement pstmt) {
		return new PreparedParameter(pstmt);
	}
}
