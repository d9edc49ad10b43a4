/*
 * Adapts ExpressServlet for grid clients, so that failures come back as a RESULT data set instead
 * of a servlet error. service wraps the parent call. On any exception it writes errorExecute's
 * data set with code INVALID_USER when that is the exception message, as thrown by chkUser, and
 * 010 otherwise. Only a failure while writing this error response is rethrown, as a
 * ServletException.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.express.web.ExpressServlet;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.xml.XMLHelper;
import jspeed.websvc.ILogin;

import kr.co.itplus.jwizard.dataformat.DataSet;
import kr.co.itplus.jwizard.http.HttpWrapper;

public class GTGridServlet extends ExpressServlet {
	@Override
	protected DataSet errorExecute(String ErrorCode, String errorMessage) throws Exception {
		// The message is normalized for XML before the parent builds the error data set from it.
		errorMessage = XMLHelper.normalize(errorMessage);
		return super.errorExecute(ErrorCode, errorMessage);
	}
	
	protected void chkUser(Map inputHash, ILogin auth) throws Exception {
		// A null login user id is the only rejection. The exact message INVALID_USER is what
		// service maps to its own error code.
		if(auth.getLoginUserId() == null) {
			throw new Exception("INVALID_USER");
		}
	}

	@Override
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			super.service(request, response);
		} catch (Exception e) {
			try {
				HttpWrapper ehttp = new HttpWrapper(request, response);
				String errorCode = null;
				String errorMessage = e.getMessage();
				
				// The null test is needed because getMessage can be null, for example for a
				// NullPointerException with no message.
				if(errorMessage != null && errorMessage.equals("INVALID_USER")) {
					errorCode = errorMessage;
				} else {
					errorCode = "010";
				}

				Log.logAML(Log.ERROR, e);
				ehttp.addResponseDataSet("RESULT", errorExecute(errorCode, errorMessage));
				ehttp.write();
			} catch (Exception e1) {
				Log.logAML(Log.ERROR, e1);
				throw new ServletException(e1);
			}
		}
	}
}
