/*
 * Returns the template categories from AMLMartRuleDAO plus a status block written by genParamHash,
 * then records an audit entry through AMLCommonLogAction tagged with this class name. Success
 * reports STATUS "00000" with an empty MESSAGE. Errors are caught, logged and reported as STATUS
 * "00001" with the exception text, so the method does not throw.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.dao.AMLMartRuleDAO;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.common.action.AMLCommonLogAction;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TemplateCategoryListGetAction  extends ExpressAction{
	public HashMap execute(HashMap inHash) throws Exception {
		HashMap output = new HashMap();
		HashMap param = new HashMap();
		AMLMartRuleDAO dao = new AMLMartRuleDAO();
		
		try {
			CacheResultSet rs1 = dao.getTemplateCategory(inHash);
			genOutputHash(output, rs1);
			
			param.put("jsFunction", inHash.get("jsFunction"));
			param.put("STATUS", "00000");
			param.put("MESSAGE", "");
			genParamHash(output, param);
			
			AMLCommonLogAction amlCommonLogAction =  new AMLCommonLogAction();
			inHash.put("classNm", "com.ellenix.aml.admin.action.common.TemplateCategoryListGetAction");
			// The audit insert runs inside the try, so a logging failure also yields the error
			// status even though the category rows are already in output.
			amlCommonLogAction.amlLogInsert(getRequest(), inHash);
			
		} catch (Exception e) {
			getActionLogger().println(Log.ERROR, Log.getPrintStackTrace(e));
			// These status values go into param and are then written to output, so on error
			// output carries the status block.
			param.put("jsFunction", inHash.get("jsFunction"));
			param.put("STATUS", "00001");
			param.put("MESSAGE", e.toString());
			param.put("WINMSG", e.getMessage());
			genParamHash(output, param);
		} finally {
			dao.close();
		}
		return output;	
	}
}
