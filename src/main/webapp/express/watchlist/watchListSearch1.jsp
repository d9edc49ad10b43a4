<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="java.util.*, com.ellenix.aml.watchlist.WatchListHelper, jspeed.base.jdbc.CacheResultSet, jspeed.base.util.StringHelper" %>
<%
	// searches the field fieldName for each fieldValue (one keyword map a value) and logs the search as kind searchFrom
	CacheResultSet result;
	try {
		String[] values = request.getParameterValues("fieldValue");
		HashMap[] keywords = new HashMap[values.length];
		for (int i = 0; i < values.length; i++) {
			keywords[i] = new HashMap();
			keywords[i].put(request.getParameter("fieldName"), values[i]);
		}
		result = new WatchListHelper().search(true, request.getParameter("localorEng"), request.getParameter("searchFrom"), keywords, 0);
	} catch (Exception e) {
		out.print("ERROR " + e);
		return;
	}
%>
<%@ include file="result.jspf" %>
