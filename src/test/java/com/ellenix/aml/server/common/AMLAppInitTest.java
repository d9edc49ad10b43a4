package com.ellenix.aml.server.common;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;

import jspeed.base.property.PropertyService;

/** The web application's start, as web.xml wires it, stops at the licence check. */
class AMLAppInitTest {

	@Test
	void startLoadsSettingsThenLicenceRefuses() throws Exception {
		Server server = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		app.setParentLoaderPriority(true);
		// Makes a failing start surface as an exception from server.start instead of only being
		// logged.
		app.setThrowUnavailableOnStartupException(true);
		server.setHandler(app);
		try {
			Exception e = assertThrows(Exception.class, server::start);
			// The licence message is compared at the deepest cause, below any wrapping by Jetty.
			assertEquals("It hasn't a valid license.", rootMessage(e));
		} finally {
			server.stop();
		}
		// The settings are read before the licence check, so they stay loaded after the start
		// fails.
		assertEquals("Y", PropertyService.getInstance().getProperty("aml.config", "DB_MYSQL_YN"));
		assertFalse(LicenseHelper.getInstance().isHasWL());
	}

	@Test
	void pagesOfUnlicensedModulesAreRefused() throws Exception {
		LicenseHelper licence = LicenseHelper.getInstance();
		assertFalse(licence.isValidPage("AML_10_03_01_01"));
		// Both AML_10 pages are refused, an AML_30 page is allowed, and an id outside the AML
		// pattern such as main is allowed.
		assertFalse(licence.isValidPage("AML_10_05_01_01"), "the 9-character prefix is checked too");
		assertTrue(licence.isValidPage("AML_30_01_01_01"));
		assertTrue(licence.isValidPage("main"));
	}

	static String rootMessage(Throwable e) {
		while (e.getCause() != null) e = e.getCause();
		return e.getMessage();
	}
}
