/*
 * Stand-in for the jspeed framework class jspeed.base.util.Base64: Base64 of UTF-8 text.
 */
package jspeed.base.util;

import java.nio.charset.StandardCharsets;

public final class Base64 {

	private Base64() {
	}

	public static String encode(String data) {
		return java.util.Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String data) {
		return new String(java.util.Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
	}
}
