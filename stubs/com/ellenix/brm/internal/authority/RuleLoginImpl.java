/*
 * Stand-in for the business-rules engine's login implementation,
 * com.ellenix.brm.internal.authority.RuleLoginImpl: checks the password of the user row (unless
 * SSO_TYPE is DUMMY) and keeps the user with its groups and roles in the session (LoginUserInfo).
 */
package com.ellenix.brm.internal.authority;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.itplus.common.server.user.SessionHelper;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.Cipher;
import jspeed.websvc.ILogin;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class RuleLoginImpl implements ILogin {

	public static final String LOGIN_INFO_QUERY = "common.CuserDAO.getLoginInfo";
	public static final String GROUP_ROLE_QUERY = "common.CuserDAO.getGroupRole";

	private HttpServletRequest request;

	public RuleLoginImpl() throws Exception {
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpSession getSession() {
		return request.getSession();
	}

	@Override
	public Object getLoginUserId() {
		return new SessionHelper(getSession()).getUserId();
	}

	public boolean login(HashMap info) throws Exception {
		CacheResultSet user = getLoginInfo(info);
		if (!user.next()) return false;
		String password = info.get("USER_PWD") == null ? "" : info.get("USER_PWD").toString();
		if (!"DUMMY".equals(info.get("SSO_TYPE")) && !Cipher.parseCipher(password).equals(user.getString("USER_PWD")))
			return false;
		HashMap userInfo = new HashMap();
		for (int i = 1; i <= user.getColumnCount(); i++)
			if (!"USER_PWD".equals(user.getColumnName(i))) userInfo.put(user.getColumnName(i), user.getObject(i));
		userInfo.put("PKG_ID", info.get("PKG_ID") == null ? null : new BigDecimal(info.get("PKG_ID").toString()));
		userInfo.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
		userInfo.put("GROUP_ROLE_MAP", groupRoles(userInfo));
		return setLogin(user.getObject("USER_ID"), userInfo);
	}

	private ArrayList groupRoles(HashMap userInfo) throws Exception {
		ArrayList list = new ArrayList();
		DBAssistant dba = new DBAssistant(this);
		try {
			CacheResultSet rs = dba.executeQuery(GROUP_ROLE_QUERY, null, userInfo);
			while (rs.next()) {
				HashMap row = new HashMap();
				for (int i = 1; i <= rs.getColumnCount(); i++) row.put(rs.getColumnName(i), rs.getObject(i));
				list.add(row);
			}
		} finally {
			dba.close();
		}
		return list;
	}

	public boolean setLogin(Object id, HashMap userInfo) throws Exception {
		getSession().setAttribute(SessionHelper.LOGIN_USER_INFO, userInfo);
		return true;
	}

	/** the user row of LOGIN_ID */
	protected CacheResultSet getLoginInfo(HashMap param) throws Exception {
		DBAssistant dba = new DBAssistant(this);
		try {
			return dba.executeQuery(LOGIN_INFO_QUERY, null, param);
		} finally {
			dba.close();
		}
	}
}
