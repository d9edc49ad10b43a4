/*
 * Workflow application that only returns "success", for activities that need an application but no
 * side effect.
 */
package com.ellenix.aml.workflow.app;

import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class DummyApp implements IApplication {

	public DummyApp() {
	}

	@Override
	public String execute(DBAssistant conn, WSParam params, WfactModel model) throws Exception {
		return "success";
	}

}
