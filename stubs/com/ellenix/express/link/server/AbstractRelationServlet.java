/*
 * Stand-in for the Express link-analysis servlet com.ellenix.express.link.server.AbstractRelationServlet:
 * TYPE=menu, node or open picks the action that the subclass names, which runs on the request's
 * parameters; its output is written as JSON.
 */
package com.ellenix.express.link.server;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.websvc.ActionHelper4Java;
import net.sf.json.JSONObject;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractRelationServlet extends HttpServlet {

	protected abstract String getMenuCodeAction(HashMap param);

	protected abstract String getNodeCodeAction(HashMap param);

	protected abstract String getRelationOpenAction(HashMap param);

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HashMap param = new HashMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			param.put(name, request.getParameter(name));
		}
		String type = (String) param.get("TYPE");
		String action = "menu".equals(type) ? getMenuCodeAction(param) : "node".equals(type) ? getNodeCodeAction(param) : getRelationOpenAction(param);
		try {
			HashMap out = new ActionHelper4Java().execute(action, param, request);
			response.setContentType("application/json; charset=UTF-8");
			response.getWriter().write(JSONObject.fromObject(out).toString());
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
	}
}
