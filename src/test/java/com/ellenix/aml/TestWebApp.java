package com.ellenix.aml;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.EventListener;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

import com.ellenix.aml.server.common.AMLAppInit;

import jspeed.base.internal.BaseServletContextListener;

/**
 * The web application as web.xml wires it, on a free port, started behind the licence check: jspeed's
 * BaseServletContextListener boots the framework in place of AMLAppInit, whose licence check refuses.
 */
public final class TestWebApp {

	private static Server server;
	private static WebAppContext app;
	private static String base;

	public static synchronized String start() throws Exception {
		if (server != null) return base;
		TestDb.load();
		server = new Server(0);
		app = new WebAppContext("src/main/webapp", "/") {
			@Override
			public void addEventListener(EventListener listener) {
				super.addEventListener(listener instanceof AMLAppInit ? new BaseServletContextListener() : listener);
			}
		};
		app.setBaseResource(new org.eclipse.jetty.util.resource.ResourceCollection(new String[] { "src/main/webapp", "stubs/webapp" }));
		app.setParentLoaderPriority(true);
		// JSP: Jasper's initializer is found by the annotation configuration in the container's jars
		Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(), AnnotationConfiguration.class.getName());
		app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$|.*/standard-[^/]*\\.jar$|.*/jstl-[^/]*\\.jar$");
		app.setThrowUnavailableOnStartupException(true);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort();
		return base;
	}

	/** the server-side session of a client's JSESSIONID cookie, null when there is none */
	public static HttpSession session(CookieManager cookies) {
		for (HttpCookie cookie : cookies.getCookieStore().getCookies())
			if (cookie.getName().equals("JSESSIONID")) {
				org.eclipse.jetty.server.session.Session session = app.getSessionHandler().getSession(cookie.getValue().replaceAll("\\..*", ""));
				return session == null || !session.isValid() ? null : session;
			}
		return null;
	}

	public static HttpClient client(CookieManager cookies) {
		return HttpClient.newBuilder().cookieHandler(cookies).followRedirects(HttpClient.Redirect.NEVER).build();
	}

	public static HttpResponse<String> post(HttpClient client, String path, Map<String, String> form) throws Exception {
		String body = form.entrySet().stream()
				.map(e -> e.getKey() + "=" + java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
		return client.send(HttpRequest.newBuilder(URI.create(start() + path)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** a multipart post of one file in the field FILE */
	public static HttpResponse<String> upload(HttpClient client, String path, String fileName, String content) throws Exception {
		String body = "--B\r\nContent-Disposition: form-data; name=\"FILE\"; filename=\"" + fileName + "\"\r\n\r\n" + content + "\r\n--B--\r\n";
		return client.send(HttpRequest.newBuilder(URI.create(start() + path)).header("Content-Type", "multipart/form-data; boundary=B")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** an action through the grid servlet, with typed input (JSON) */
	public static net.sf.json.JSONObject grid(HttpClient client, String action, String json) throws Exception {
		return net.sf.json.JSONObject.fromObject(post(client, "/GTDataGridServlet", java.util.Map.of("actionClass", action, "JSON_DATA", json)).body());
	}

	public static HttpResponse<String> get(HttpClient client, String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(start() + path)).GET().build(), HttpResponse.BodyHandlers.ofString());
	}
}
