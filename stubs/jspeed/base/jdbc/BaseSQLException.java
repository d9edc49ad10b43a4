/*
 * Stand-in for the jspeed framework class jspeed.base.jdbc.BaseSQLException.
 */
package jspeed.base.jdbc;

import java.sql.SQLException;

public class BaseSQLException extends SQLException {

	public BaseSQLException(String message) {
		super(message);
	}
}
