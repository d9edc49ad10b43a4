/*
 * Workflow step that sets RPR_PRGRS_CCD to 9 and writes it to the request row through
 * updateStatus, on the caller's connection.
 */
package com.ellenix.aml.workflow.app;

import com.ellenix.aml.workflow.WorkFlowDAO;
import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.inst.app.IApplication;

import java.math.BigDecimal;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class FinishRequestApp implements IApplication {

	public FinishRequestApp() {
	}

	@Override
	public String execute(DBAssistant conn, WSParam params, WfactModel model) throws Exception {
		WorkFlowDAO dao = new WorkFlowDAO(conn);
		// updateStatus binds this value together with INST_ID, so INST_ID must already be in
		// params.
		params.setParameter("RPR_PRGRS_CCD", new BigDecimal(9));
		dao.updateStatus(params.toOneParameterMap());
		return "success";
	}

}
