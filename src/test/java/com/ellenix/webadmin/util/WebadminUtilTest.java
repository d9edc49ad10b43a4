package com.ellenix.webadmin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestDb;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;

/** The web-admin helpers on made input. */
class WebadminUtilTest {

	@BeforeAll
	static void database() throws Exception {
		TestDb.load();
	}

	static HashMap<String, Object> row(Object... keyValues) {
		HashMap<String, Object> row = new HashMap<String, Object>();
		// Arguments alternate key and value. Keys must be Strings, or the cast throws.
		for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
		return row;
	}

	@Test
	void treesAndGridsAsXml() {
		List<HashMap<String, Object>> biz = Arrays.asList(row("BIZ_ID", "10", "BIZ_NM", "Scenarios", "PKG_ID", "6"),
				row("BIZ_ID", "11", "PAR_BIZ_ID", "10", "BIZ_NM", "Cash", "PKG_ID", "6"));
		// "0" is the root. Ids in the second list are written with checked="1".
		String tree = MakeXML.makeXML(biz, Arrays.asList(row("BIZ_ID", "11")), "0", false);
		assertTrue(tree.matches("(?s).*<item text=\"Scenarios\" id=\"10\"[^>]*>.*<item text=\"Cash\" id=\"11\"[^>]*checked=\"1\".*"), tree);
		String grid = MakeXML.makeRoleXML(Arrays.asList(row("ROLE_ID", "2", "ROLE_NM", "b"), row("ROLE_ID", "1", "ROLE_NM", "A")));
		// Sorting ignores case, so "A" comes before "b".
		assertTrue(grid.indexOf("<cell>A</cell>") < grid.indexOf("<cell>b</cell>"), "rows sorted by their first cell, ignoring case");

		List<Element> nodes = new ArrayList<Element>(Arrays.asList(new Element("item").setAttribute("text", "b"), new Element("item").setAttribute("text", "A")));
		// NodeComp(-1) sorts in reverse, so "b" comes first.
		nodes.sort(new NodeComp(-1));
		assertEquals("b", nodes.get(0).getAttributeValue("text"));
	}

	@Test
	void packagesAndCodesFromTheDatabase() throws Exception {
		assertEquals("AML", ((HashMap<?, ?>) PackageUtil.getPackageList().get(0)).get("PKG_NAME"));
		assertEquals("AML_ROOT", PackageUtil.getPkgMenuRoot("6"));
		assertEquals("DUMMY_ROOT", PackageUtil.getPkgMenuRoot("7"));
		assertEquals("1", PackageUtil.getPkgBizRoot("6"));
		// An empty package id is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> PackageUtil.getPkgBizRoot(""));

		assertEquals("Yes", ((HashMap<?, ?>) CodeUtil.getCodes("aml.admin.dao.CodeDAO.getCodeList", "USE_YN").get(0)).get("VALUE"));
		assertEquals("No", ((HashMap<?, ?>) McodeUtil.getCodes("AML_00.getCodeList", "USE_YN").get(1)).get("VALUE"));
		// An unknown query gives an empty list rather than throwing.
		assertTrue(CodeUtil.getCodes("no.such.query", "X").isEmpty());

		CommonDAO dao = new CommonDAO();
		try {
			CacheResultSet rs = DBHelper.findObjs(dao, "aml.admin.dao.CodeDAO.getCodeList", new HashMap<Object, Object>(row("CD", "USE_YN")));
			assertEquals("[{\"CODE\":\"Y\",\"NAME\":\"Yes\"},{\"CODE\":\"N\",\"NAME\":\"No\"}]", JSONUtil.listToJson(rs));
		} finally {
			// Released in finally, so the DAO is freed even when the assertion fails.
			DBHelper.release(dao);
		}
	}

	@Test
	void cookiesCiphersAndChecks() {
		// The proxy answers only getCookies and gives null for every other method. A method with a
		// primitive return type would throw instead.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getCookies") ? new Cookie[] { new Cookie("AML_ID", "admin"), new Cookie("AML_ROLE_ID", "1") } : null);
		HashMap<?, ?> cookies = new CookieUtil().getCookieValues(request);
		assertEquals("admin", cookies.get("AML_ID"));
		// COOKIE_SET "Y" is added by the helper. No cookie of that name is sent.
		assertEquals("Y", cookies.get("COOKIE_SET"));

		assertEquals("admin", CipherUtil.decode(CipherUtil.encode("admin")));
		assertEquals(jspeed.base.util.Cipher.parseCipher("pw"), CipherUtil.parseCipher("pw"));
		assertThrows(IllegalArgumentException.class, () -> ValidationHelper.validNull(""));
		assertThrows(IllegalArgumentException.class, () -> ValidationHelper.validLength("12345", 4));
		// A length equal to the limit passes. One more character throws.
		ValidationHelper.validLength("1234", 4);
	}
}
