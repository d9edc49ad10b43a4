/*
 * Stand-in for the jspeed framework class jspeed.base.util.Cipher: the one-way cipher of passwords
 * (SHA-256, Base64 text).
 */
package jspeed.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Cipher {

	private Cipher() {
	}

	public static String parseCipher(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return java.util.Base64.getEncoder().encodeToString(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
