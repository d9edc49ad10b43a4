/*
 * Stand-in for the Express framework class com.ellenix.express.web.SecureUtil: an RSA key pair per
 * session for the login form. The browser encrypts LOGIN_ID and USER_PWD with the public key
 * (PKCS#1 v1.5, hex text); decrypt turns them back into plain values.
 */
package com.ellenix.express.web;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.servlet.http.HttpServletRequest;

public class SecureUtil {

	public static final String PRIVATE_KEY = SecureUtil.class.getName() + ".privateKey";
	public static final String[] SECURED_FIELDS = { "LOGIN_ID", "USER_PWD" };

	/** a new key pair: the private key stays in the session, the public key goes to the page */
	public static void initEncypt(HttpServletRequest request) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		request.getSession().setAttribute(PRIVATE_KEY, pair.getPrivate());
		RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
		request.setAttribute("publicKeyModulus", publicKey.getModulus().toString(16));
		request.setAttribute("publicKeyExponent", publicKey.getPublicExponent().toString(16));
	}

	public void decrypt(HttpServletRequest request, HashMap<Object, Object> out) throws Exception {
		PrivateKey key = (PrivateKey) request.getSession().getAttribute(PRIVATE_KEY);
		if (key == null) throw new Exception("The login key has expired. Reload the login page.");
		request.getSession().removeAttribute(PRIVATE_KEY);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		for (String field : SECURED_FIELDS) {
			String hex = request.getParameter(field);
			if (hex == null) continue;
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] data = new BigInteger(hex, 16).toByteArray();
			int length = (((java.security.interfaces.RSAKey) key).getModulus().bitLength() + 7) / 8;
			byte[] block = new byte[length];
			System.arraycopy(data, Math.max(0, data.length - length), block, Math.max(0, length - data.length), Math.min(length, data.length));
			out.put(field, new String(cipher.doFinal(block), StandardCharsets.UTF_8));
		}
	}
}
