<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.ellenix.aml.workflow.AMLWF4Interface, jspeed.websvc.WSParam" %>
<%
	// starts the workflow process KUBUN (1 STR, 2 CTR, 3 CTR cancel) for the branches MN_DL_BRN_CD;
	// the answer is the new instance id, or ERROR and the reason
	try {
		WSParam param = new WSParam();
		param.setParameter("PROC_ID", request.getParameter("KUBUN"));
		String[] branches = request.getParameterValues("MN_DL_BRN_CD");
		if (branches != null) param.setParameter("MN_DL_BRN_CDS", branches);
		out.print(new AMLWF4Interface(param, request.getParameter("LANG_TYPE"), 0).getInstId());
	} catch (Exception e) {
		out.print("ERROR " + e.getMessage());
	}
%>
