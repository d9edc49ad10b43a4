/*
 * Stand-in for the Express framework servlet com.ellenix.express.web.ExpressServlet:
 * runs the ExpressAction named by the request parameter actionClass on the request's parameters
 * and writes its output map as JSON; with viewName it forwards to that view instead.
 * Errors propagate (subclasses write them as the RESULT data set built by errorExecute).
 */
package com.ellenix.express.web;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ellenix.express.server.actions.ExpressAction;
import com.itplus.common.server.user.SessionHelper;

import jspeed.websvc.ILogin;
import kr.co.itplus.jwizard.dataformat.DataRow;
import kr.co.itplus.jwizard.dataformat.DataSet;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ExpressServlet extends HttpServlet {

	public static final String ACTION_PARAM = "actionClass";
	public static final String VIEW_PARAM = "viewName";
	public static final String VIEW_PREFIX = "/WEB-INF/views/";

	@Override
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String viewName = request.getParameter(VIEW_PARAM);
		if (viewName != null) {
			request.getRequestDispatcher(viewName.startsWith("/") ? viewName : VIEW_PREFIX + viewName + ".jsp").forward(request, response);
			return;
		}
		try {
			Map input = getInputParam(request, response);
			chkUser(input, () -> request.getSession(false) == null ? null : new SessionHelper(request.getSession(false)).getUserId());
			ExpressAction action = (ExpressAction) Class.forName((String) input.get(ACTION_PARAM)).getDeclaredConstructor().newInstance();
			action.setRequest(request);
			HashMap out = action.execute(new HashMap(input));
			response.setContentType("application/json; charset=UTF-8");
			response.getWriter().write(toJson(out).toString());
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
	}

	static JSONObject toJson(Map out) {
		JSONObject json = new JSONObject();
		for (Object key : out.keySet()) {
			Object value = out.get(key);
			json.put(String.valueOf(key), value instanceof DataSet ? ((DataSet) value).toList() : value);
		}
		return json;
	}

	/**
	 * the request parameters and the session's SESS_USER_ID and SESS_LANG_TYPE; GRID_DATA, a JSON
	 * array of rows, becomes a DataSet; JSON_DATA, a JSON object, gives typed values (numbers as
	 * BigDecimal, arrays as ArrayList, objects as HashMap)
	 */
	protected Map getInputParam(HttpServletRequest request, HttpServletResponse response) throws Exception {
		HashMap input = new HashMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			input.put(name, request.getParameter(name));
		}
		if (request.getSession(false) != null) {
			SessionHelper user = new SessionHelper(request.getSession(false));
			if (user.getUserId() != null) input.put("SESS_USER_ID", user.getUserId().toPlainString());
			if (user.getUserInfo("SESS_LANG_TYPE") != null) input.put("SESS_LANG_TYPE", user.getUserInfo("SESS_LANG_TYPE"));
		}
		Object typed = input.remove("JSON_DATA");
		if (typed != null) input.putAll((Map) typed(JSONObject.fromObject(typed)));
		Object grid = input.get("GRID_DATA");
		if (grid instanceof String && ((String) grid).trim().startsWith("[")) input.put("GRID_DATA", toDataSet(JSONArray.fromObject(grid)));
		return input;
	}

	private static Object typed(Object json) {
		if (json instanceof JSONObject) {
			HashMap map = new HashMap();
			for (Object key : ((JSONObject) json).keySet()) map.put(key, typed(((JSONObject) json).get(key)));
			return map;
		}
		if (json instanceof JSONArray) {
			java.util.ArrayList list = new java.util.ArrayList();
			for (Object item : (JSONArray) json) list.add(typed(item));
			return list;
		}
		if (json instanceof Number) return new java.math.BigDecimal(json.toString());
		if (json instanceof net.sf.json.JSONNull) return null;
		return json;
	}

	private static DataSet toDataSet(JSONArray rows) {
		DataSet dataSet = new DataSet();
		List<String> columns = rows.isEmpty() ? new java.util.ArrayList<String>() : new java.util.ArrayList<String>(rows.getJSONObject(0).keySet());
		for (String column : columns) dataSet.addColumn(column, "STRING");
		for (int i = 0; i < rows.size(); i++) {
			DataRow row = new DataRow();
			for (String column : columns) row.addValue(rows.getJSONObject(i).optString(column, null));
			dataSet.addRow(row);
		}
		return dataSet;
	}

	/** a hook run before the action: throws to refuse the user */
	protected void chkUser(Map input, ILogin login) throws Exception {
	}

	/** the error as a data set: ERROR_CODE, ERROR_MSG */
	protected DataSet errorExecute(String errorCode, String errorMessage) throws Exception {
		DataSet dataSet = new DataSet();
		dataSet.addColumn("ERROR_CODE", "STRING");
		dataSet.addColumn("ERROR_MSG", "STRING");
		DataRow row = new DataRow();
		row.addValue(errorCode);
		row.addValue(errorMessage);
		dataSet.addRow(row);
		return dataSet;
	}
}
