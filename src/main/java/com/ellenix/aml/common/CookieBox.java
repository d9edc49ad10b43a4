package com.ellenix.aml.common;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * The cookies of a request by name; values are kept URL-encoded (UTF-8).
 */
public class CookieBox {

	private final HashMap<String, Cookie> cookies = new HashMap<String, Cookie>();

	public CookieBox(HttpServletRequest request) {
		if (request.getCookies() != null)
			for (Cookie cookie : request.getCookies()) cookies.put(cookie.getName(), cookie);
	}

	public static Cookie createCookie(String name, String value, int maxAge) throws Exception {
		Cookie cookie = new Cookie(name, URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		cookie.setPath("/");
		cookie.setMaxAge(maxAge);
		return cookie;
	}

	/** the value of the cookie, null when there is none */
	public String getValue(String name) throws Exception {
		Cookie cookie = cookies.get(name);
		return cookie == null ? null : URLDecoder.decode(cookie.getValue(), "UTF-8");
	}
}
