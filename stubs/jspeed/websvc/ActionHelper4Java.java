/*
 * Stand-in for the jspeed framework class jspeed.websvc.ActionHelper4Java: runs an action class
 * (an ExpressAction) by name for a request.
 */
package jspeed.websvc;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import com.ellenix.express.server.actions.ExpressAction;

public class ActionHelper4Java {

	@SuppressWarnings("rawtypes")
	public HashMap execute(String actionClassName, HashMap in, HttpServletRequest request) throws Exception {
		ExpressAction action = (ExpressAction) Class.forName(actionClassName).getDeclaredConstructor().newInstance();
		action.setRequest(request);
		return action.execute(in);
	}
}
