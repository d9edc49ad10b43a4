/*
 * Stand-in for the Express framework class com.ellenix.express.server.actions.ExpressAction:
 * an action that takes the request's input map and returns an output map. Rows go into the
 * output as lists of maps under a key (OUTPUT by default), parameters under PARAM.
 */
package com.ellenix.express.server.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.ellenix.express.util.LocaleHelper;

import jspeed.base.http.AttachFileDataSource;
import jspeed.base.http.MultipartRequest;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import kr.co.itplus.jwizard.dataformat.DataSet;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class ExpressAction {

	public static final String DEFAULT_KEY = "OUTPUT";
	public static final String PARAM_KEY = "PARAM";

	private HttpServletRequest request;

	public abstract HashMap execute(HashMap in) throws Exception;

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpSession getSession() {
		return request.getSession();
	}

	/** stores the index-th file of the multipart request as dir/fileName; its path */
	protected String saveAttach(int index, String dir, String fileName, boolean overwrite) throws Exception {
		MultipartRequest multipart = new MultipartRequest(request, 100 * 1024 * 1024);
		java.util.List<AttachFileDataSource> files = new ArrayList<AttachFileDataSource>();
		for (java.util.Enumeration<String> names = multipart.getAttachNames(); names.hasMoreElements();)
			files.addAll(Arrays.asList(multipart.getAttachFiles(names.nextElement())));
		java.io.File target = new java.io.File(dir, fileName);
		if (target.exists() && !overwrite) throw new Exception(target + " exists");
		multipart.upload(files.get(index), dir, fileName);
		return target.getPath();
	}

	public String getLangCD() {
		return request == null ? "KO" : LocaleHelper.getLangCD(request.getLocale());
	}

	public Logger getActionLogger() {
		return LogService.getInstance().getLogger("express.actions.log");
	}

	protected void genOutputHash(HashMap out, List rows, String key) {
		out.put(key, rows);
	}

	protected void genOutputHash(HashMap out, HashMap[] rows, String key) {
		genOutputHash(out, new ArrayList(Arrays.asList(rows)), key);
	}

	protected void genOutputHash(HashMap out, HashMap[] rows) {
		genOutputHash(out, rows, DEFAULT_KEY);
	}

	protected void genOutputHash(HashMap out, HashMap row) {
		genOutputHash(out, new HashMap[] { row });
	}

	protected void genOutputHash(HashMap out, CacheResultSet rs, String key) throws Exception {
		List rows = new ArrayList();
		rs.initRow();
		while (rs.next()) {
			LinkedHashMap row = new LinkedHashMap();
			for (int i = 1; i <= rs.getColumnCount(); i++) row.put(rs.getColumnName(i), rs.getObject(i));
			rows.add(row);
		}
		genOutputHash(out, rows, key);
	}

	protected void genOutputHash(HashMap out, CacheResultSet rs) throws Exception {
		genOutputHash(out, rs, DEFAULT_KEY);
	}

	protected void genOutputHashToJson(HashMap out, HashMap map, String key) {
		out.put(key, JSONObject.fromObject(map).toString());
	}

	protected void genParamHash(HashMap out, HashMap params) {
		HashMap all = (HashMap) out.get(PARAM_KEY);
		if (all == null) out.put(PARAM_KEY, all = new HashMap());
		all.putAll(params);
	}

	protected List dataSetToHashMap(DataSet dataSet) {
		List rows = new ArrayList();
		for (LinkedHashMap row : dataSet.toList()) rows.add(new HashMap(row));
		return rows;
	}

	/** the grid's FILTER parameter (JSON) as JSON objects */
	protected Object convertGridFilter(HashMap in) {
		Object filter = in.get("FILTER");
		return filter instanceof String ? JSONSerializer.toJSON(filter) : filter;
	}
}
