<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.ellenix.aml.server.util.AMLMenu, com.ellenix.aml.basic.common.data.DataObj, net.sf.json.JSONArray, net.sf.json.JSONObject, jspeed.base.xml.XMLHelper" %>
<%!
	// the menu tree as nested lists; leaves link to their pages
	void menu(JSONArray nodes, StringBuilder html, String context) {
		html.append("<ul>");
		for (int i = 0; i < nodes.size(); i++) {
			JSONObject node = nodes.getJSONObject(i);
			String link = node.optString("menulink");
			html.append("<li>");
			if (link.length() > 0) html.append("<a href='").append(context).append(link).append("'>").append(XMLHelper.normalize(node.getString("menutitle"))).append("</a>");
			else html.append(XMLHelper.normalize(node.getString("menutitle")));
			Object children = node.opt("children");
			if (children instanceof JSONArray && !((JSONArray) children).isEmpty()) menu((JSONArray) children, html, context);
			html.append("</li>");
		}
		html.append("</ul>");
	}
%>
<!DOCTYPE html>
<html>
<head><title>AML</title></head>
<body>
<h1>AML</h1>
<p>${sessionScope.LoginUserInfo.USER_NM} (${sessionScope.AML_ROLE_NAME}) <a href="${pageContext.request.contextPath}/LoginCheckServlet">Logout</a></p>
<nav id="menu">
<% StringBuilder html = new StringBuilder(); menu(AMLMenu.getInstance().getMenuArray(new DataObj()), html, request.getContextPath()); out.print(html); %>
</nav>
</body>
</html>
