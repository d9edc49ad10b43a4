/*
 * Stand-in for the itplus framework class com.itplus.common.server.user.AccessHandler: the access
 * report (C_ACCESS_REPORT) of pages; the settings key access.report.types of jspeed.properties
 * lists the reported types (JSP, ...).
 */
package com.itplus.common.server.user;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import jspeed.base.dao.CommonDAO;
import jspeed.base.log.LogService;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class AccessHandler {

	private static final AccessHandler instance = new AccessHandler();

	public static AccessHandler getInstance() {
		return instance;
	}

	public boolean isReport(String type, String id) {
		String types = PropertyService.getInstance().getProperty("jspeed.properties", "access.report.types", "");
		return id != null && id.length() > 0 && StringHelper.indexOf(StringHelper.split(types), type) >= 0;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void insertReport(String type, String id, BigDecimal userId, String remoteAddr, HttpServletRequest request) {
		HashMap params = new HashMap();
		params.put("USER_ID", userId);
		params.put("PAGE_ID", id);
		params.put("ACCESS_IP", remoteAddr);
		try {
			CommonDAO dao = new CommonDAO();
			try {
				dao.executeUpdate("common.CaccessreportDAO.insert", params);
			} finally {
				dao.close();
			}
		} catch (Exception e) {
			LogService.getInstance().getLogger().println(1, this, "insertReport", e);
		}
	}
}
