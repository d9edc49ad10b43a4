/*
 * Runs AMLManager.insertScenarioCase for the request in one ScenarioDAO transaction and answers
 * RESULT "1" after the commit; any failure rolls back and is rethrown, and the DAO is closed in
 * every case.
 */
package com.ellenix.aml.admin.action.rcase;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class ScenarioCaseSaveAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			scenarioDAO.begin();
			AMLManager amlManager = new AMLManager(scenarioDAO, in, getSession());
			amlManager.insertScenarioCase();
			scenarioDAO.commit();
			out.put("RESULT","1");
		} catch (Exception e) {
			scenarioDAO.rollback();
			throw e;
		} finally {
			scenarioDAO.close();
		}

		return out;
	}
}
