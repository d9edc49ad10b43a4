/*
 * Sub-process step that starts one child instance per branch. Branch codes come from the
 * MN_DL_BRN_CDS request parameter or, when that is absent or empty, from the branch query. Each
 * child is created by the inherited createInstance with MN_DL_BRN_CD set to that branch, and the
 * summed count it returns is the result.
 */
package com.ellenix.aml.workflow.app;

import com.ellenix.aml.workflow.WorkFlowDAO;
import com.itplus.wf.def.proc.WfprocverModel;
import com.itplus.wf.inst.app.impl.SubProcessApp;
import com.itplus.wf.work.WFEngine;
import com.itplus.wf.work.WorkParam;

import java.math.BigDecimal;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.Logger;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class SplitRequestApp extends SubProcessApp {

	Logger engineLogger;
	
	public SplitRequestApp() {
	}

	/**
	 * Overrides the base jumpSub. INST_STATUS_CD is set to ACTIVE before any instance is created
	 * or the branch query map is built.
	 */
	protected int jumpSub(DBAssistant dba, WFEngine wfEngine, WSParam params, WorkParam workParam, BigDecimal procId, WfprocverModel procverModel) throws Exception {
		String MN_DL_BRN_CD[] = params.getParameterValues("MN_DL_BRN_CDS");
		params.setParameter("INST_STATUS_CD", "ACTIVE");
		int i ;
		int row = 0;
		
		if(MN_DL_BRN_CD != null &&  MN_DL_BRN_CD.length != 0){
			for(i = 0; i < MN_DL_BRN_CD.length; i++){
				// MN_DL_BRN_CD is overwritten on each pass, so createInstance must read it within
				// the same iteration. With codes {"A","B"} and each call returning 1, row ends at
				// 2.
				params.setParameter("MN_DL_BRN_CD", MN_DL_BRN_CD[i]);
				row += createInstance(dba, wfEngine, workParam, procId, procverModel);
			}
		}else{
			// no branch codes given: create one instance per branch found in the DB
			WorkFlowDAO dao = new WorkFlowDAO(dba);
			CacheResultSet rs = dao.getBranch(params.toOneParameterMap());
			
			i = 0;
			while(rs.next()){
				// The branch code is the first column of the getBranch result; if there are no
				// rows, row stays 0.
				params.setParameter("MN_DL_BRN_CD", rs.getString(1));
				row += createInstance(dba, wfEngine, workParam, procId, procverModel);
				i++;
			}
		}
		
		return row;
	}
}
