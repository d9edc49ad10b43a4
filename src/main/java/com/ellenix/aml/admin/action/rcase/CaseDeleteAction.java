/*
 * Deletes a case through AMLManager in one ScenarioDAO transaction and answers RESULT "1" after
 * the commit; here the transaction begins before the manager is built, and failures roll back and
 * are rethrown.
 */
package com.ellenix.aml.admin.action.rcase;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class CaseDeleteAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			scenarioDAO.begin();
			AMLManager amlManager = new AMLManager(scenarioDAO, in, getSession());
			amlManager.deleteCase();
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
