<%@ page contentType="text/html; charset=UTF-8" %><%
	session.invalidate();
	response.sendRedirect(request.getContextPath() + "/0001.do?pageID=AML_00_01_01_01");
%>
