/*
 * Lists all cases under RESULT and, only when the request carries RT30_1, that scenario's cases
 * under SCENARIO_CASE; the CaseDAO is closed afterwards whatever happens.
 */
package com.ellenix.aml.admin.action.rcase;

import com.ellenix.aml.admin.dao.CaseDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class CaseListGetAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		CaseDAO caseDAO = new CaseDAO();

		try {
			genOutputHash(out, caseDAO.findAll(in),"RESULT");

			if (in.get("RT30_1") != null) {
				genOutputHash(out, caseDAO.findByScenario(in),"SCENARIO_CASE");
			}
		} catch (Exception e) {
			caseDAO.rollback();
			throw e;
		} finally {
			caseDAO.close();
		}

		return out;
	}
}
