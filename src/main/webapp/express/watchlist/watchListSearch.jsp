<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="java.util.*, com.ellenix.aml.watchlist.WatchListHelper, jspeed.base.jdbc.CacheResultSet, jspeed.base.util.StringHelper" %>
<%
	// searches one name (localorEng A: the local search, else the English one) with the Lucene text keyword,
	// and logs the search with the other parameters; searchFrom is the kind of request
	CacheResultSet result;
	try {
		HashMap logInfo = new HashMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String key = (String) names.nextElement();
			logInfo.put(key, request.getParameter(key));
		}
		logInfo.put("SRCH_RQS_CCD", request.getParameter("searchFrom"));
		result = new WatchListHelper().search(true, request.getParameter("localorEng"), request.getParameter("name"), StringHelper.nvl(request.getParameter("keyword"), ""), logInfo);
	} catch (Exception e) {
		out.print("ERROR " + e);
		return;
	}
%>
<%@ include file="result.jspf" %>
