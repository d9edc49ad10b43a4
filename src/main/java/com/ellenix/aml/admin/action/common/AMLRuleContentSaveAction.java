/*
 * Saves rule content through AMLManager inside one ScenarioDAO transaction, after first forcing
 * any supplied RS37_3 to 2. On success it commits and returns RESULT "1"; on failure it rolls back
 * and rethrows, and the DAO is closed in both cases.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;

public class AMLRuleContentSaveAction extends ExpressAction {

	public HashMap execute(HashMap param) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();
		try {
			dao.begin();
			// RS37_3 값이 있으면 무조건 2로 저장함
			if(param.get("RS37_3") != null) {
				if(param.get("RS37_3") != new BigDecimal(2)) {
					param.put("RS37_3", new BigDecimal(2));
				}
			}
			
			// The manager is built from the adjusted param, so the RS37_3 value has to be set
			// before this line.
			AMLManager mgr = new AMLManager(dao, param, getSession());
			mgr.saveRuleContent();
			dao.commit();
			output.put("RESULT", "1");
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		return output;
	}
}
