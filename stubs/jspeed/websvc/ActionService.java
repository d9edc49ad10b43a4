/*
 * Stand-in for jspeed's action web service (deployed on Axis by WEB-INF/server-config.wsdd): each call
 * runs an ExpressAction through the handler class that jspeed.properties names (websvc.action.handler).
 */
package jspeed.websvc;

import java.util.HashMap;

import org.apache.axis.MessageContext;

import com.itplus.common.server.user.AccessCheckActionHandler;

import jspeed.base.property.PropertyService;

public class ActionService {

	@SuppressWarnings("rawtypes")
	public HashMap execute(String actionClass, HashMap in) throws Exception {
		String handler = PropertyService.getInstance().getProperty("jspeed.properties", "websvc.action.handler", AccessCheckActionHandler.class.getName());
		return ((AccessCheckActionHandler) Class.forName(handler).getConstructor(MessageContext.class)
				.newInstance(MessageContext.getCurrentContext())).execute(actionClass, in);
	}
}
