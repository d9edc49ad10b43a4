package com.ellenix.webadmin.util;

import java.util.HashMap;

import jspeed.base.util.Base64;
import jspeed.base.util.Cipher;

public class CipherUtil {
	/**
	 * HashMap에 해당 key에 담겨져 있는 value를 암호화하여 해당 key값으로 value로 담아두는 경우
	 * 
	 * @param in
	 *            HashMap
	 * @param key
	 * @return
	 */
	public static HashMap setCipher(HashMap in, String key) {
		// Modifies the given map in place and returns the same instance; a null map or a missing
		// key returns it unchanged.
		if (in != null) {
			Object value = in.get(key);
			if (value != null) {
				// A value under the key that is not a String throws ClassCastException here.
				String cipherStr = Cipher.parseCipher((String) value);
				in.put(key, cipherStr);
			}
		}
		return in;
	}

	/**
	 * String 내 문자열을 암호화하여 해당 값을 리턴하는 경우
	 * 
	 * @param str
	 * @return
	 */
	public static String parseCipher(String str) {
		if (str != null) {
			String cipherStr = Cipher.parseCipher(str);
			str = cipherStr;
		}
		return str;
	}

	/**
	 * base64 Encoding
	 * 
	 * @param data
	 * @return
	 */
	public static String encode(String data) {
		return Base64.encode(data);
	}

	/**
	 * base64 Decoding
	 * 
	 * @param data
	 * @return
	 */
	public static String decode(String data) {
		return Base64.decode(data);
	}
}
