package com.ellenix.aml.common.action;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.LogDB;
import com.ellenix.aml.basic.common.log.LogDBImpl;
import com.ellenix.aml.basic.jspeed.base.util.PSUtil;
import com.ellenix.aml.user.SessionAML;
import com.itplus.common.server.user.SessionHelper;

/**
 * The access log: one database log row (LogDBImpl) a page, business call or query, naming the
 * class and method that ran and its parameters.
 */
public class AMLCommonLogAction {

	@SuppressWarnings("rawtypes")
	public boolean amlLogInsert(HttpServletRequest request, Map params) {
		BigDecimal userId = new SessionHelper(request.getSession()).getUserId();
		Object classNm = params.get("classNm") != null ? params.get("classNm") : params.get("classID");
		Object method = params.get("methodID") != null ? params.get("methodID") : params.get("sqlID");
		Object detail = params.get("logCntn") != null ? params.get("logCntn") : params;
		return write(userId, classNm + "." + method, String.valueOf(detail));
	}

	@SuppressWarnings("rawtypes")
	public boolean amlLogInsert(SessionAML session, SessionHelper helper, DataObj in, DataObj out, String classNm, HashMap paramCopy) {
		return write(helper.getUserId(), classNm + "." + in.getText("methodID"), paramCopy + " ERRCODE=" + out.getText("ERRCODE"));
	}

	private boolean write(BigDecimal userId, String master, String detail) {
		return ((LogDBImpl) LogDBImpl.getInstance()).log(userId == null ? null : userId.toPlainString(), PSUtil.getProperty("aml.config", "PKG_ID", "6"),
				LogDB.LogLevel.INFO, master, detail);
	}
}
