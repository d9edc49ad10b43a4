package com.ellenix.aml.web;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.CookieManager;
import java.net.URL;
import java.net.http.HttpClient;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.junit.jupiter.api.Test;

import com.ellenix.express.server.actions.ExpressAction;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/** The link-analysis servlet, and actions called as a web service. */
class ServicesTest {

	/** an action that answers with its input */
	public static class EchoAction extends ExpressAction {
		@Override
		@SuppressWarnings("rawtypes")
		public HashMap execute(HashMap in) {
			// Returns its input unchanged, so whatever else is in the output was added by the
			// service.
			return in;
		}
	}

	@Test
	void relationServletGivesCodesAndRelations() throws Exception {
		HttpClient client = client(new CookieManager());
		JSONArray codes = JSONObject.fromObject(post(client, "/RelationServlet", Map.of("TYPE", "menu")).body()).getJSONArray("CODE_LIST");
		assertEquals("Person", codes.getJSONObject(0).getString("CD_NM"));
		codes = JSONObject.fromObject(post(client, "/RelationServlet", Map.of("TYPE", "node")).body()).getJSONArray("CODE_LIST");
		// Index 1 is the node code whose name comes from the AML code table.
		assertEquals("Account node", codes.getJSONObject(1).getString("CD_NM"), "M100 comes from the AML code table");
		JSONArray relations = JSONObject.fromObject(post(client, "/RelationServlet", Map.of("TYPE", "open", "KUBUN", "A", "ID", "1001@01")).body())
				.getJSONArray("RELATION");
		assertEquals(2, relations.size());
		assertEquals("Hong Gildong", relations.getJSONObject(0).getString("REL_NM"));
	}

	@Test
	void webServiceCallsGetThePackageOfTheSessionOrTheSettings() throws Exception {
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(new URL(start() + "/services/ActionService"));
		call.setOperationName("execute");
		HashMap<String, String> in = new HashMap<String, String>();
		in.put("Q", "1");
		// The arguments are the action's class name and its input map.
		Map<?, ?> out = (Map<?, ?>) call.invoke(new Object[] { EchoAction.class.getName(), in });
		// Without a session, RS01_1 comes from the settings.
		assertEquals(new BigDecimal(6), out.get("RS01_1"));
		assertEquals("1", out.get("Q"));

		CookieManager cookies = new CookieManager();
		LoginTest.login(client(cookies), "admin", "admin");
		call.setMaintainSession(true);
		// Sending the session id as JSESSIONID joins the call to the logged-in session.
		call.setProperty(org.apache.axis.transport.http.HTTPConstants.HEADER_COOKIE, "JSESSIONID=" + session(cookies).getId());
		out = (Map<?, ?>) call.invoke(new Object[] { EchoAction.class.getName(), in });
		assertEquals(new BigDecimal(6), out.get("RS01_1"), "a logged-in call gets the package of its session");
	}
}
