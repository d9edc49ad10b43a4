/*
 * Thin wrappers over jspeed Cipher and Base64. setCipher replaces one map value, in place, with
 * the result of Cipher.parseCipher and returns the same map. parseCipher does the same for a
 * single string, and null passes through unchanged.
 */
package com.ellenix.aml.basic.common.util;

import java.util.HashMap;

import jspeed.base.util.Base64;
import jspeed.base.util.Cipher;

public class CipherUtil {

    @SuppressWarnings("rawtypes")
    public static HashMap setCipher(HashMap in, String key) {
        if (in != null) {
            Object str = in.get(key); // 반드시 text만 암호화 데이터만 입력될것
            if (str != null) {
                // The value is cast to String, so any other type under the key throws
                // ClassCastException.
                String cipherStr = Cipher.parseCipher((String) str);
                in.put(key, cipherStr);
            }
        }
        return in;
    }

    public static String parseCipher(String str) {
        if (str != null) {
            String cipherStr = Cipher.parseCipher((String) str);
            str = cipherStr;
        }
        return str;
    }

    public static String encode(String data) {
        return Base64.encode(data);
    }

    public static String decode(String data) {
        return Base64.decode(data);
    }
}
