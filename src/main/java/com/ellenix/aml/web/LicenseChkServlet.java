/*
 * Answers a license query named by the kubun parameter, writing Y or N for the WL, KYC or STR
 * module as LicenseHelper reports. Any other or missing kubun writes nothing. An exception writes
 * its message as the body instead of Y or N.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.server.common.LicenseHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LicenseChkServlet extends HttpServlet {

	@Override
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String kubun = request.getParameter("kubun");
		
		try{
			// The literal is compared first, so a missing kubun gives false instead of throwing.
			if("WL".equals(kubun)) {
				response.getWriter().write(LicenseHelper.getInstance().isHasWL()?"Y":"N");
			} else if("KYC".equals(kubun)) {
				response.getWriter().write(LicenseHelper.getInstance().isHasKYC()?"Y":"N");
			} else if("STR".equals(kubun)) {
				response.getWriter().write(LicenseHelper.getInstance().isHasSTR()?"Y":"N");
			}
		} catch (Exception e) {
			response.getWriter().write(e.getMessage());
		}
	}

}
