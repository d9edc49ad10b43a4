package com.ellenix.aml.agent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MAC line of an IBPS2 file. The network's own MAC algorithm is not in this code; this is its plainest
 * working form: the SHA-256 digest of the text, in upper-case hex.
 */
public class MACEncode {

	public static String getString(String text) {
		try {
			StringBuilder mac = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
				mac.append(String.format("%02X", b));
			return mac.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
