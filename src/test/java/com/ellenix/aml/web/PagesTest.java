package com.ellenix.aml.web;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestDb;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.common.Common;
import com.ellenix.aml.server.common.CommonAuth;
import com.ellenix.aml.server.common.CommonUtilCode;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;

import jspeed.base.util.Cipher;

import net.sf.json.JSONObject;

/** The page controller, the XML controller and the main page's menu, logged in as the seeded user. */
class PagesTest {

	static HttpClient client;
	/**
	 * Kept static so tests can reach the server-side session through session(cookies).
	 */
	static CookieManager cookies = new CookieManager();

	@BeforeAll
	static void login() throws Exception {
		client = client(cookies);
		LoginTest.login(client, "admin", "admin");
	}

	@Test
	void mainPageShowsTheMenuTree() throws Exception {
		String page = get(client, "/0001.do?pageID=main").body();
		assertTrue(page.contains("<li>Administration<ul><li><a href='/0001.do?pageID=AML_10_01_01_01'>Scenarios</a></li>"), page);
		// Only plain \w+ page ids are matched. Each one must open with 200 and without the error
		// page.
		Matcher link = Pattern.compile("href='(/0001\\.do\\?pageID=\\w+)'").matcher(page);
		while (link.find()) {
			HttpResponse<String> response = get(client, link.group(1));
			assertTrue(response.statusCode() == 200 && !response.body().contains("<h1>Error</h1>"), link.group(1));
		}
	}

	@Test
	void passwordPageChangesThePasswordWhenTheOldOneIsRight() throws Exception {
		String page = get(client, "/0001.do?pageID=AML_00_01_01_02").body();
		// Copied into a HashMap because Map.of is immutable and the hidden fields are added below.
		Map<String, String> form = new HashMap<String, String>(Map.of("USER_OLDPWD", "wrong", "USER_PWD", "admin"));
		// The hidden inputs carry the fields the grid servlet needs. The pattern needs type, name
		// and value in that order.
		Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
		while (hidden.find()) form.put(hidden.group(1), hidden.group(2));
		// MESSAGE "1" means the old password was wrong. The new password is "admin" again, so the
		// other logins keep working.
		assertEquals("1", JSONObject.fromObject(post(client, "/GTDataGridServlet", form).body()).getJSONObject("PARAM").getString("MESSAGE"));
		form.put("USER_OLDPWD", "admin");
		assertEquals("", JSONObject.fromObject(post(client, "/GTDataGridServlet", form).body()).getJSONObject("PARAM").getString("MESSAGE"), page);
		// The stored password is the parseCipher form of the plain text.
		assertEquals(Cipher.parseCipher("admin"), TestDb.value("SELECT USER_PWD FROM C_USER WHERE USER_ID = 1"));
		assertNotNull(TestDb.value("SELECT DETAIL FROM C_PWD_CHG WHERE USER_ID = 1"), "the change is recorded");
	}

	@Test
	void businessCallPutsItsResultInTheViewOrGivesTheErrorView() throws Exception {
		String call = "classID=aml.server.util.AMLMenu&methodID=";
		String page = get(client, "/0001.do?pageID=main&" + call + "getMenuTree").body();
		assertTrue(page.contains("Administration") && !page.contains("<h1>Error</h1>"), page);
		String xml = get(client, "/getXmlResult.do?" + call + "getMenuTree").body();
		assertTrue(xml.startsWith("<?xml") && xml.contains("<result>"), xml);
		// Both controllers show a missing method in the same ERRMSG markup.
		for (String path : new String[] { "/0001.do?pageID=main&", "/getXmlResult.do?" })
			assertTrue(get(client, path + call + "noSuchMethod").body().contains("<p id=\"ERRMSG\">java.lang.NoSuchMethodException"), path);
	}

	@Test
	void pageHelpersAnswerFromTheTables() throws Exception {
		TestDb.update("INSERT INTO SZC03B (CD_GRP, CD, CD_NM) VALUES ('NAT', 'KR', 'Korea')");
		// Keys are group plus code: "USE_YN" with "Y" gives "USE_YNY". USE_YN appears twice in the
		// request.
		DataObj codes = CommonUtilCode.getCodeList(new Object[] { "USE_YN", "NAT", "USE_YN" });
		assertEquals("Yes", codes.getText("USE_YNY"));
		assertEquals("Korea", codes.getText("NATKR"));
		assertEquals("/0001.do?pageID=AML_10_01_01_01", commonUtil.getMenuUrl(new DataObj(), "M10").getText("MENU_FORM_URL"));
		assertEquals("Home / Administration / <span class='rec'>Scenarios</span>",
				commonUtil.getPageInfo(session(cookies), "AML_10_01_01_01", "en").getText("pageUrl"));
		assertEquals("Password", commonUtil.getPageInfo("AML_00_01_01_02", "en"));
		assertTrue(commonUtil.setComboHtml("2", "USE_YN", "N", false).contains("<option value='N'  selected >No</option>"));
		BigDecimal one = BigDecimal.ONE;
		assertTrue(CommonAuth.hasMenuAccessByPageId(one, one, "AML_10_01_01_01"));
		assertEquals("Y", CommonAuth.getWinAuth(one, one, "AML_10_01_01_01").getText("U"));
		assertEquals("Y", CommonAuth.checkWinAuthYN("AML_00_01_01_02"));

		// C77 belongs to branch 0201. Once the user is not a master branch, the check must refuse
		// that customer.
		TestDb.update("INSERT INTO KYC_CUST (CUST_NO, CUST_NM, OPN_BRN_CD) VALUES ('C77', 'Kim', '0201')");
		SessionAML branchUser = new SessionAML(session(cookies));
		branchUser.setAML_MASTER_BRANCH("N");
		assertThrows(Exception.class, () -> Common.chkAvailBranchByCustId(branchUser, "en", "C77"), "a customer of another branch");
		// The master-branch flag is set back to the seeded user's "Y".
		branchUser.setAML_MASTER_BRANCH("Y");
	}

	@Test
	void restrictedPagesNeedTheirModuleLicence() throws Exception {
		// The page's module is unlicensed, so the controller shows the error view instead of the
		// page.
		String page = get(client, "/0001.do?pageID=AML_10_03_01_01").body();
		assertTrue(page.contains("<h1>Error</h1>") && page.contains("Invalid license"), page);
	}
}
