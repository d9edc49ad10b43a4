/*
 * Stand-in for the itplus framework class com.itplus.common.server.user.AccessCheckActionHandler:
 * runs an ExpressAction for one web-service call (Axis), after its session processing.
 */
package com.itplus.common.server.user;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.MessageContext;
import org.apache.axis.session.Session;
import org.apache.axis.transport.http.AxisHttpSession;
import org.apache.axis.transport.http.HTTPConstants;

import jspeed.websvc.ActionHelper4Java;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AccessCheckActionHandler {

	protected final MessageContext msgContext;

	public AccessCheckActionHandler(MessageContext msgContext) {
		this.msgContext = msgContext;
	}

	public HashMap execute(String actionClass, HashMap in) throws Exception {
		doSessionProcBeforeAction(msgContext.getSession(), in);
		return new ActionHelper4Java().execute(actionClass, in, (HttpServletRequest) msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST));
	}

	/** the caller's user id, when logged in, goes into the input as SESS_USER_ID */
	protected void doSessionProcBeforeAction(Session session, HashMap inputHash) {
		BigDecimal userId = new SessionHelper(((AxisHttpSession) session).getRep()).getUserId();
		if (userId != null) inputHash.put("SESS_USER_ID", userId.toPlainString());
	}
}
