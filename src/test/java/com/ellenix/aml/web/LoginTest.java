package com.ellenix.aml.web;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

import com.ellenix.aml.API.LicenseChkAPI;
import com.ellenix.aml.TestDb;

import net.sf.json.JSONObject;

/** Login with RSA-encrypted credentials, its failure, logout, and the filters, through web.xml. */
public class LoginTest {

	/**
	 * The key pair belongs to the session, so it must be fetched with the same client that then
	 * logs in.
	 */
	static final String RSA_ACTION = "com.ellenix.aml.server.action.admin.secure.RSAKeyPairAction";

	/** the page's part: fetch the session's public key and encrypt the credentials with it */
	public static HttpResponse<String> login(HttpClient client, String loginId, String password) throws Exception {
		// The first OUTPUT row gives the modulus and exponent as hex strings.
		JSONObject key = JSONObject.fromObject(post(client, "/express.do", Map.of("actionClass", RSA_ACTION)).body())
				.getJSONArray("OUTPUT").getJSONObject(0);
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
				new BigInteger(key.getString("publicKeyModulus"), 16), new BigInteger(key.getString("publicKeyExponent"), 16)));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);
		// signum 1 reads the ciphertext as a positive number, so toString(16) has no minus sign.
		// Leading zero bytes are dropped, so the hex can be shorter than the key. getBytes uses
		// the platform charset.
		String id = new BigInteger(1, rsa.doFinal(loginId.getBytes())).toString(16);
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);
		String pwd = new BigInteger(1, rsa.doFinal(password.getBytes())).toString(16);
		return post(client, "/LoginCheckServlet", Map.of("LOGIN_ID", id, "USER_PWD", pwd));
	}

	@Test
	void loginFillsTheSessionAndLogoutEndsIt() throws Exception {
		CookieManager cookies = new CookieManager();
		HttpClient client = client(cookies);
		HttpResponse<String> response = login(client, "admin", "admin");
		// Success is a redirect to the main page, not a 200.
		assertEquals(302, response.statusCode());
		assertTrue(response.headers().firstValue("Location").get().endsWith("/0001.do?pageID=main"));
		HttpSession session = session(cookies);
		assertEquals("1", session.getAttribute("AML_ROLE_ID"));
		assertEquals("AML Team", session.getAttribute("AML_BDPT_CD_NAME"));
		assertEquals("Y", session.getAttribute("AML_MASTER_BRANCH"));
		assertEquals("Manager", session.getAttribute("AML_RANK_NAME"));
		assertEquals("N", session.getAttribute("OVERLAY_USE_YN"));

		// A post without credentials is taken as a logout.
		response = post(client, "/LoginCheckServlet", Map.of());
		assertTrue(response.headers().firstValue("Location").get().endsWith("/0001.do?pageID=AML_00_01_01_01"));
		assertNull(session(cookies), "logout ends the session");
	}

	@Test
	void wrongPasswordGivesTheFailurePageAndRecord() throws Exception {
		CookieManager cookies = new CookieManager();
		HttpResponse<String> response = login(client(cookies), "admin", "wrong");
		assertEquals(200, response.statusCode());
		assertTrue(response.body().contains("alert('The user id or the password is not correct.')"), response.body());
		assertTrue(response.body().contains("pageID=logout"));
		// Descending HIST_ID puts the newest history row first, the one this failed attempt wrote.
		assertEquals("N", TestDb.value("SELECT LOGIN_SUS_YN FROM C_LOGIN_HIST WHERE LOGIN_ID = 'admin' ORDER BY HIST_ID DESC"));
		// The session exists, made by the key request, but a failed login sets no role in it.
		assertNull(session(cookies).getAttribute("AML_ROLE_ID"));
	}

	@Test
	void noCheckPagesLogTheConfiguredUserIn() throws Exception {
		CookieManager cookies = new CookieManager();
		get(client(cookies), "/workflow/startProc.jsp");
		assertEquals("admin", ((Map<?, ?>) session(cookies).getAttribute("LoginUserInfo")).get("LOGIN_ID"));
	}

	@Test
	void securityFilterRefusesScriptsButPassesExcludedPages() throws Exception {
		HttpClient client = client(new CookieManager());
		// The same script parameter is refused on a filtered path and passed on the excluded page.
		assertTrue(get(client, "/license-check?kubun=WL&q=%3Cscript%3E").body().contains("[XSS ERROR]"));
		assertFalse(get(client, "/0001.do?pageID=AML_10_01_01_01&q=%3Cscript%3E").body().contains("[XSS ERROR]"));
		assertEquals("nosniff", get(client, "/license-check?kubun=WL").headers().firstValue("X-Content-Type-Options").get());
		// A .jsp name and a name climbing out of its folder are both refused on upload.
		for (String file : new String[] { "x.jsp", "../a.txt" })
			assertTrue(upload(client, "/license-check?kubun=WL", file, "x").body().contains("[XSS ERROR]"), file);
	}

	@Test
	void licenceQueryAnswersNoModule() throws Exception {
		URI server = URI.create(start());
		// Neither WL nor STR is licensed, so the client gives false and the page "N".
		assertFalse(new LicenseChkAPI().check(server.getHost(), server.getPort(), null, "WL"));
		assertEquals("N", get(client(new CookieManager()), "/license-check?kubun=STR").body());
	}
}
