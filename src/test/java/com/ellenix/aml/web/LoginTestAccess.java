package com.ellenix.aml.web;

import java.net.http.HttpClient;

/** logs a test client in as the seeded user */
public final class LoginTestAccess {

	public static void login(HttpClient client) throws Exception {
		LoginTest.login(client, "admin", "admin");
	}
}
