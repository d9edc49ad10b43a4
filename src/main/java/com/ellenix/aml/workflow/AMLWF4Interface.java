/*
 * Extends the workflow engine's WF4Interface so a work item can be moved on with a status and an
 * approval comment, optionally as a given user. It also reports which activities allow denial. The
 * executeTrs overloads funnel into one that writes CNTNT, APP_FLAG and RPR_PRGRS_CCD onto the
 * inherited param before the base transition runs. Denial is flagged per activity by its DENY_YN
 * attribute.
 */
package com.ellenix.aml.workflow;

import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.inst.ProcessInstService;
import com.itplus.wf.inst.WF4Interface;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class AMLWF4Interface extends WF4Interface{

	public AMLWF4Interface(WSParam param,String langType,int instId) throws Exception {
		super(param,langType,instId);
	}
	
	public AMLWF4Interface(HttpServletRequest request, HttpServletResponse response,String langType,int instId) throws Exception {
		super(request, response,langType,instId);
	}
	
	/**
	 * Delegates with a null DBAssistant.
	 */
	public void executeTrs(final int work_id, String status, final String apprComment) throws Exception {
		executeTrs(null, work_id, status, apprComment);
	}
	
	/**
	 * The same status string goes into both APP_FLAG and RPR_PRGRS_CCD. These parameters must be
	 * set before super.executeTrs runs the transition.
	 */
	public void executeTrs(final DBAssistant dba, final int work_id, String status, final String apprComment) throws Exception {
		param.setParameter("CNTNT", apprComment);
		param.setParameter("APP_FLAG", status);
		param.setParameter("RPR_PRGRS_CCD", status);
		super.executeTrs(dba, work_id);
	}

	public boolean hasDenyBtn(BigDecimal actId) throws Exception {
		WfactModel model = ProcessInstService.getInstance().getActDef().getActivityDef(actId);
		// Only the exact string "Y" counts; a missing or lowercase attribute gives false.
		if("Y".equals(model.getAttribute("DENY_YN")))
			return true;
		else
			return false;
    }

	public ArrayList denyBtnActivities(BigDecimal procId) throws Exception {
        // Takes the activities of the process's active version and collects the ids whose DENY_YN
        // is "Y". It recurses into each SUB_PROCESS activity through its PROC_ID attribute. The
        // list is not de-duplicated, so a sub-process reached from two activities adds its ids
        // twice.
        WfactModel model[] = ProcessInstService.getInstance().getProcActList(procId.intValue(), ProcessInstService.getInstance().getActiveProcVer(procId.intValue()).getProcverid().intValue());
        ArrayList result = new ArrayList();
        for (int i=0;i<model.length;i++) {
    		if("Y".equals(model[i].getAttribute("DENY_YN"))) {
    			result.add(model[i].getActid());
    		}
    		if (model[i].getActconf().getActinvktpcd().equals("SUB_PROCESS")) {
    			result.addAll(denyBtnActivities(new BigDecimal(model[i].getAttribute("PROC_ID"))));
    		};
        }
        return result;
    }

	public void executeTrs(final int work_id, final int userId, String status, final String apprComment) throws Exception {
		executeTrs(null, work_id, userId, status, apprComment);
	}
	/**
	 * Sets the acting user on the inherited workParam before the status parameters are written and
	 * the transition runs.
	 */
	public void executeTrs(final DBAssistant dba, final int work_id, final int userId, String status, final String apprComment) throws Exception {
		workParam.setUserId(userId);
		executeTrs(dba, work_id, status, apprComment);
	}
}
