package com.ellenix.webadmin.util;

import com.itplus.common.server.user.SessionHelper;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jspeed.base.util.StringHelper;
import jspeed.websvc.ActionHelper4Java;

/**
 * 
 * @class public class CookieUtil
 * @brief : 쿠키정보, 세션정보 셋팅을 위한 유틸리티 클래스
 * 
 */

public class CookieUtil {
	/**
	 * Cookie Value 값들을 세팅하여 HashMap에 담아 반환하는 메소드
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @return HashMap
	 */
	@SuppressWarnings({"unchecked"})
	public HashMap getCookieValues(HttpServletRequest req) {
		HashMap outHash = new HashMap();

		// COOKIE_SET is "Y" only when every cookie read succeeded; on failure, values read before
		// it stay in the map.
		try {
			com.ellenix.aml.common.CookieBox cookieBox = new com.ellenix.aml.common.CookieBox(req);

			outHash.put("AML_LOGIN_ID",
					cookieBox.getValue("AML_LOGIN_ID"));
			outHash.put("AML_ID", cookieBox.getValue("AML_ID"));
			outHash.put("AML_USER_NAME",
					cookieBox.getValue("AML_USER_NAME"));
			outHash.put("AML_ROLE_ID",
					cookieBox.getValue("AML_ROLE_ID"));
			outHash.put("AML_MASTER_BRANCH",
					cookieBox.getValue("AML_MASTER_BRANCH"));
			outHash.put("AML_BDPT_CD",
					cookieBox.getValue("AML_BDPT_CD"));
			outHash.put("AML_TEAM_LEADER_YN",
					cookieBox.getValue("AML_TEAM_LEADER_YN"));
			outHash.put("COOKIE_SET", "Y");
		} catch (Exception e) {
			outHash.put("COOKIE_SET", "N");
		}

		return outHash;
	}

	/**
	 * 세션이 없으면 주어진 계정으로 로그인하여 세션을 설정하는 메소드
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param userId
	 *            loginId
	 * @param passWord
	 *            passWord
	 * @return 없음
	 */
	public void makeSessionValid(HttpServletRequest req, String userId,
			String passWord) throws Exception {
		HttpSession httpsession = req.getSession();
		SessionHelper sh = new SessionHelper(httpsession);

		try {
			// Login runs only when the session has no user; an existing session is kept as it is.
			if (sh.getUserId() == null || sh.getLoginId().equals("")) {
				HashMap inHash = new HashMap();
				inHash.put("LOGIN_ID", userId);
				inHash.put("USER_PWD", passWord);

				ActionHelper4Java action = new ActionHelper4Java();

				/**
				 * 쿠키 정보를 토대로 로그인하여 세션을 생성한다.
				 */
				action.execute("com.itplus.common.actions.auth.LoginAction",
						inHash, req);
			}
		} catch (Exception e) {
			// Every failure, including one from the session check, is rethrown as NOT_LOGIN
			// without its cause.
			throw new Exception("NOT_LOGIN");
		}
	}

	/**
	 * 세션 종료 메소드
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @return 없음
	 */
	public void logout(HttpServletRequest req) {
		// getSession() creates a session when none exists, so a session is created and then ended.
		HttpSession httpsession = req.getSession();
		SessionHelper sh = new SessionHelper(httpsession);
		sh.logout();
	}

	/**
	 * 쿠키 정보가 있으면 해당 계정으로 세션을 설정하고, 없으면 로그아웃하는 메소드
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @return 없음
	 */
	@SuppressWarnings({"unchecked"})
	public void checkAMLCookie(HttpServletRequest req) throws Exception {
		HashMap cookHash = getCookieValues(req);
		String isCookieExist = StringHelper.evl(cookHash.get("COOKIE_SET"),
				"N");
		// The login uses AML_ID, not AML_LOGIN_ID.
		String loginId = StringHelper.evl(cookHash.get("AML_ID"), "");
		String passWord = "1";

		// Both the cookie flag and a non-empty AML_ID are required; anything else ends the
		// session.
		if ("Y".equals(isCookieExist) && !"".equals(loginId)) {
			makeSessionValid(req, loginId, passWord);
			// Set only after the session check succeeds; if it throws, the attribute is not set.
			req.setAttribute("COOKIE_HASH", cookHash);
		} else {
			logout(req);
		}

	}
}
