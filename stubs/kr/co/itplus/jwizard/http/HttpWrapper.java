/*
 * Stand-in for the jwizard class kr.co.itplus.jwizard.http.HttpWrapper: writes named data sets
 * to the response as one JSON object (name: array of rows).
 */
package kr.co.itplus.jwizard.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.itplus.jwizard.dataformat.DataSet;
import net.sf.json.JSONObject;

public class HttpWrapper {

	private final HttpServletResponse response;
	private final Map<String, Object> dataSets = new LinkedHashMap<String, Object>();

	public HttpWrapper(HttpServletRequest request, HttpServletResponse response) {
		this.response = response;
	}

	public void addResponseDataSet(String name, DataSet dataSet) {
		dataSets.put(name, dataSet.toList());
	}

	public void write() throws IOException {
		response.setContentType("application/json; charset=UTF-8");
		response.getWriter().write(JSONObject.fromObject(dataSets).toString());
		response.getWriter().flush();
	}
}
