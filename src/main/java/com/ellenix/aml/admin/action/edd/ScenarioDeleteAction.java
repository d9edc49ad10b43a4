/*
 * Deletes an EDD scenario through AMLManager.EddDeleteScenario in one ScenarioDAO transaction and
 * reports RESULT "1" after commit. Any exception rolls back and is rethrown, and the DAO is closed
 * regardless.
 */
package com.ellenix.aml.admin.action.edd;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class ScenarioDeleteAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();
		try {
			dao.begin();
			AMLManager mgr = new AMLManager(dao, in, getSession());
			mgr.EddDeleteScenario();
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
