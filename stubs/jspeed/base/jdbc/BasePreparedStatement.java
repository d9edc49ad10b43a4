/*
 * Stand-in for the jspeed framework type jspeed.base.jdbc.BasePreparedStatement:
 * the prepared statements that QueryHelper's connections hand out.
 */
package jspeed.base.jdbc;

import java.sql.PreparedStatement;

public interface BasePreparedStatement extends PreparedStatement {
}
