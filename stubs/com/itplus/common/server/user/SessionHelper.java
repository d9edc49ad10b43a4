/*
 * Stand-in for the itplus framework class com.itplus.common.server.user.SessionHelper:
 * the logged-in user, kept in the session attribute LoginUserInfo (a HashMap of the user's columns).
 */
package com.itplus.common.server.user;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

public class SessionHelper {

	public static final String LOGIN_USER_INFO = "LoginUserInfo";

	private final HttpSession session;

	public SessionHelper(HttpSession session) {
		this.session = session;
	}

	private HashMap<?, ?> info() {
		Object info = session == null ? null : session.getAttribute(LOGIN_USER_INFO);
		return info instanceof HashMap ? (HashMap<?, ?>) info : new HashMap<Object, Object>();
	}

	public Object getUserInfo(String key) {
		return info().get(key);
	}

	public BigDecimal getUserId() {
		Object id = getUserInfo("USER_ID");
		return id == null ? null : new BigDecimal(id.toString());
	}

	public String getLoginId() {
		return (String) getUserInfo("LOGIN_ID");
	}

	public String getUserName() {
		return (String) getUserInfo("USER_NM");
	}

	public Object getDeptId() {
		return getUserInfo("DEP_ID");
	}

	public String getDeptName() {
		return (String) getUserInfo("DEP_TITLE");
	}

	public String getCellPhone() {
		return (String) getUserInfo("CELL_PHONE");
	}

	/** the user's group and role rows (HashMaps with GROUP_ID, GROUP_NM, ROLE_ID, ROLE_NM) */
	public ArrayList<?> getGroupRoleIds() {
		Object list = getUserInfo("GROUP_ROLE_MAP");
		return list instanceof ArrayList ? (ArrayList<?>) list : new ArrayList<Object>();
	}

	public void logout() {
		session.invalidate();
	}
}
