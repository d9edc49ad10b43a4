/*
 * Builds an AMLManager over a fresh ScenarioDAO from the request and session, then answers RETURN
 * "1"; no transaction is begun, and a failure still calls rollback before rethrowing.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class STRExceptSave extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			new AMLManager(scenarioDAO, in, getSession());
			out.put("RETURN","1");
		} catch (Exception e) {
			scenarioDAO.rollback();
			throw e;
		} finally {
			scenarioDAO.close();
		}
		return out;
	}
}
