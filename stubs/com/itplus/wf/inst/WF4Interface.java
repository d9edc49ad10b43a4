/*
 * Stand-in for the workflow engine's com.itplus.wf.inst.WF4Interface: drives one process instance.
 * Instance id 0 starts a new instance of the process that the parameter PROC_ID names.
 */
package com.itplus.wf.inst;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.itplus.wf.work.WFEngine;
import com.itplus.wf.work.WorkParam;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class WF4Interface {

	protected WSParam param;
	protected WorkParam workParam;
	protected String langType;
	protected int instId;

	public WF4Interface(WSParam param, String langType, int instId) throws Exception {
		this.param = param;
		this.workParam = new WorkParam(param);
		this.langType = langType;
		param.setParameter("LANG_TYPE", langType);
		this.instId = instId == 0 ? WFEngine.start(null, param) : instId;
		WFEngine.loadParams(this.instId, param);
	}

	public WF4Interface(HttpServletRequest request, HttpServletResponse response, String langType, int instId) throws Exception {
		this(params(request), langType, instId);
	}

	private static WSParam params(HttpServletRequest request) {
		WSParam param = new WSParam();
		for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			String[] values = request.getParameterValues(name);
			param.setParameter(name, values.length == 1 ? values[0] : values);
		}
		return param;
	}

	public int getInstId() {
		return instId;
	}

	/** completes the work item: the instance moves to its next activity, whose application runs */
	public void executeTrs(DBAssistant dba, int workId) throws Exception {
		WFEngine.execute(dba, workId, param, workParam);
	}
}
