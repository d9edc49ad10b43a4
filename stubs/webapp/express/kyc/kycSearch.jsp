<%--
  Stand-in for the KYC module's search page, which this code does not hold: answers KycAPI with the customer
  raParams (a customer number) from table KYC_CUST, the field names on the first line, fields split by |.
--%>
<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="java.sql.*, jspeed.base.jdbc.QueryHelper" %>
<%
	try (Connection conn = QueryHelper.openConnection();
			PreparedStatement pstmt = conn.prepareStatement("SELECT CUST_NO, CUST_NM, RA_GRD FROM KYC_CUST WHERE CUST_NO = ?")) {
		pstmt.setString(1, request.getParameter("raParams"));
		ResultSet rs = pstmt.executeQuery();
		out.print("CUST_NO|CUST_NM|RA_GRD");
		while (rs.next()) out.print("\n" + rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
	}
%>
