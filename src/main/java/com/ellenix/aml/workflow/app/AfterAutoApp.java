/*
 * Runs the application class named by the activity's RUN_CLASS attribute, then marks the work
 * finished, so any IApplication can be paired with automatic completion.
 */
package com.ellenix.aml.workflow.app;

import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.inst.app.AppUtil;
import com.itplus.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class AfterAutoApp implements IApplication{

	@Override
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		// The named class needs a no-argument constructor and must implement IApplication. Its
		// return value is ignored, and if it throws, setFinish is never reached.
		IApplication app = (IApplication)Class.forName(model.getAttribute("RUN_CLASS")).newInstance();
		app.execute(dba, params, model);
		
		AppUtil.setFinish(params);
		return "success";
	}

}
