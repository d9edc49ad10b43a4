/*
 * Stand-in for the workflow engine's com.itplus.wf.inst.app.IApplication: the application an
 * activity runs.
 */
package com.itplus.wf.inst.app;

import com.itplus.wf.def.act.WfactModel;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public interface IApplication {

	String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception;
}
