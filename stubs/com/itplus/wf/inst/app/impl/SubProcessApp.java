/*
 * Stand-in for the workflow engine's com.itplus.wf.inst.app.impl.SubProcessApp: an activity that
 * starts instances of the sub-process its attribute PROC_ID names.
 */
package com.itplus.wf.inst.app.impl;

import java.math.BigDecimal;

import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.def.proc.WfprocverModel;
import com.itplus.wf.inst.ProcessInstService;
import com.itplus.wf.inst.app.IApplication;
import com.itplus.wf.work.WFEngine;
import com.itplus.wf.work.WorkParam;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class SubProcessApp implements IApplication {

	private WFEngine engine;

	public void setEngine(WFEngine engine) {
		this.engine = engine;
	}

	@Override
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		BigDecimal procId = new BigDecimal(model.getAttribute("PROC_ID"));
		jumpSub(dba, engine, params, new WorkParam(params), procId, ProcessInstService.getInstance().getActiveProcVer(procId.intValue()));
		return "success";
	}

	/** one sub-instance; the default starts one */
	protected int jumpSub(DBAssistant dba, WFEngine engine, WSParam params, WorkParam workParam, BigDecimal procId, WfprocverModel procverModel) throws Exception {
		return createInstance(dba, engine, workParam, procId, procverModel);
	}

	/** a sub-instance of the process, with the current parameters */
	protected int createInstance(DBAssistant dba, WFEngine engine, WorkParam workParam, BigDecimal procId, WfprocverModel procverModel) throws Exception {
		engine.createInstance(dba, procverModel, workParam.getParam());
		return 1;
	}
}
