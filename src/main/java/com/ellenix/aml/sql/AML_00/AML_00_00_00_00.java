package com.ellenix.aml.sql.AML_00;

/**
 * SQL of the common screens (AML_00_00_00_00), loaded by CommonSQL: each method is named after its
 * query id and returns { SQL text, parameter names in ? order }.
 */
public class AML_00_00_00_00 {

	public Object[] AML_00_00_00_00_common_login_getAuthROLE() {
		String sql = "SELECT R.ROLE_ID, R.ROLE_NM, G.GROUP_ID, G.GROUP_NM"
				+ " FROM C_USER U"
				+ " JOIN C_USER_GROUP_ROLE UGR ON UGR.USER_ID = U.USER_ID"
				+ " JOIN C_ROLE R ON R.ROLE_ID = UGR.ROLE_ID"
				+ " JOIN C_GROUP G ON G.GROUP_ID = UGR.GROUP_ID"
				+ " WHERE U.LOGIN_ID = ?"
				+ " ORDER BY R.ROLE_ID";
		return new Object[] { sql, new Object[] { "LOGIN_ID" } };
	}
}
