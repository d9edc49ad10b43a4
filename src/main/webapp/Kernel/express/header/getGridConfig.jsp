<%@ page contentType="application/json; charset=UTF-8" %><%
	// the grid header headerId in the language langCD (default: jspeed.properties default.LangType)
	String headerId = request.getParameter("headerId");
	String langCD = request.getParameter("langCD");
	if (langCD == null) langCD = jspeed.base.property.PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
	if (headerId == null || !headerId.matches("\\w+") || !langCD.matches("[\\w-]+")) {
		response.sendError(400);
		return;
	}
	String path = com.ellenix.express.server.config.ServerConfig.getInstance().getProperty("GRID_HEADER_PATH").split(",")[0];
%><jsp:include page='<%= "/" + path + "/" + langCD + "/" + headerId + ".jsp" %>'/>
