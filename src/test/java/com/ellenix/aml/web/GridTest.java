package com.ellenix.aml.web;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/** The grid servlet runs the actions of the grid pages for the logged-in user. */
class GridTest {

	static HttpClient client;

	@BeforeAll
	static void login() throws Exception {
		client = client(new CookieManager());
		LoginTest.login(client, "admin", "admin");
	}

	static JSONObject grid(HttpClient client, String action, String... keyValues) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("actionClass", action);
		for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
		return JSONObject.fromObject(post(client, "/GTDataGridServlet", form).body());
	}

	@Test
	void withoutLoginTheGridAnswersInvalidUser() throws Exception {
		JSONObject out = grid(client(new CookieManager()), "com.ellenix.aml.common.action.ComboAction", "SQL_ID", "AML_00_00_00_00_common_setRadio_NCC92B");
		assertEquals("INVALID_USER", out.getJSONArray("RESULT").getJSONObject(0).getString("ERROR_CODE"));
	}

	@Test
	void dispatcherRunsTheBusinessMethodAndChecksTheWriteRight() throws Exception {
		JSONObject out = grid(client, "com.ellenix.aml.common.action.DispatcherAction", "classID", "aml.server.util.AMLMenu",
				"methodID", "getMenuTree", "pageID", "AML_10_01_01_01", "GRID_DATA", "[{\"ROW\":\"1\"}]");
		assertEquals("00000", out.getJSONObject("PARAM").getString("STATUS"));
		assertEquals("1", out.getJSONArray("GRID_DATA").getJSONObject(0).getString("ROW"));

		out = grid(client, "com.ellenix.aml.common.action.DispatcherAction", "classID", "aml.server.util.AMLMenu",
				"methodID", "saveMenuTree", "pageID", "AML_30_01_01_01");
		assertEquals("00001", out.getJSONObject("PARAM").getString("STATUS"), "no write right on the page");
	}

	@Test
	void queryActionPagesMyBatisQueriesAndRunsJspeedOnes() throws Exception {
		JSONObject out = grid(client, "com.ellenix.aml.common.action.MQueryAction", "CALL_TYPE", "AML_00.getCodeList",
				"CD", "USE_YN", "FETCH_SIZE", "1", "PAGE_NUM", "2");
		assertEquals("2", out.getString("total"));
		JSONArray rows = out.getJSONArray("OUTPUT");
		assertEquals(1, rows.size());
		assertEquals("N", rows.getJSONObject(0).getString("CODE"));

		out = grid(client, "com.ellenix.aml.common.action.MQueryAction", "DS_TYPE", "JSPEED",
				"CALL_TYPE", "aml.AML_00_00_00_00_common_setRadio_NCC92B", "CD_GRP", "USE_YN");
		assertEquals(2, out.getJSONArray("OUTPUT").size());

		out = grid(client, "com.ellenix.aml.common.action.MQueryAction", "DS_TYPE", "JSPEED", "CALL_TYPE",
				"aml.AML_00_00_00_00_common_setRadio_NCC92B", "CD_GRP", "USE_YN", "FETCH_SIZE", "1", "PAGE_NUM", "1", "CONDITION", "Y");
		assertEquals("2", out.getString("total"), "the count runs the query that gives the rows, without the request's text");
		assertEquals(1, out.getJSONArray("OUTPUT").size());
	}

	@Test
	void comboActionsGiveKeysAndValues() throws Exception {
		JSONObject out = grid(client, "com.ellenix.aml.common.action.ComboAction", "SQL_ID", "AML_00_00_00_00_common_setRadio_NCC92B", "CD_GRP", "USE_YN");
		assertEquals("Yes", out.getJSONArray("OUTPUT").getJSONObject(0).getString("VALUE"));
		out = grid(client, "com.ellenix.aml.common.action.GridComboRuleAction");
		assertEquals("R02", out.getJSONArray("GRID_DATA").getJSONObject(1).getString("KEY"));
	}
}
