package com.ellenix.aml.web;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.http.HttpClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** W3, W4, W13: the page controller, the XML controller and the main page's menu, logged in as the seeded user. */
class PagesTest {

	static HttpClient client;

	@BeforeAll
	static void login() throws Exception {
		client = client(new CookieManager());
		LoginTest.login(client, "admin", "admin");
	}

	@Test
	void mainPageShowsTheMenuTree() throws Exception {
		String page = get(client, "/0001.do?pageID=main").body();
		assertTrue(page.contains("<li>Administration<ul><li><a href='/0001.do?pageID=AML_10_01_01_01'>Scenarios</a></li>"), page);
		assertTrue(page.contains("Monthly report"));
	}

	@Test
	void businessCallPutsItsResultInTheView() throws Exception {
		String page = get(client, "/0001.do?pageID=main&classID=aml.server.util.AMLMenu&methodID=getMenuTree").body();
		assertTrue(page.contains("Administration"), page);
		String xml = get(client, "/getXmlResult.do?classID=aml.server.util.AMLMenu&methodID=getMenuTree").body();
		assertTrue(xml.startsWith("<?xml") && xml.contains("<result>"), xml);
	}

	@Test
	void restrictedPagesNeedTheirModuleLicence() throws Exception {
		String page = get(client, "/0001.do?pageID=AML_10_03_01_01").body();
		assertTrue(page.contains("<h1>Error</h1>") && page.contains("Invalid license"), page);
	}
}
