/*
 * Saves CTR exception settings from the request through AMLManager in one ScenarioDAO transaction
 * and answers RETURN "1" on success; any failure rolls back and is rethrown, and the DAO is closed
 * in every case.
 */
package com.ellenix.aml.admin.action.rcase;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class CTRExceptSaveAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			AMLManager amlManager = new AMLManager(scenarioDAO, in, getSession());
			scenarioDAO.begin();
			amlManager.saveCTRExcept();
			out.put("RETURN","1");
			scenarioDAO.commit();
		} catch (Exception e) {
			scenarioDAO.rollback();
			throw e;
		} finally {
			scenarioDAO.close();
		}
		return out;
	}
}
