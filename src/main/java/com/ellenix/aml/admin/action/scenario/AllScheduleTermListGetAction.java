/*
 * Returns the schedule terms that ScenarioDAO.findAllScheduleTerm finds for the request under
 * RETURN; it opens no transaction and only closes the DAO afterwards.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class AllScheduleTermListGetAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			genOutputHash(out, scenarioDAO.findAllScheduleTerm(in),"RETURN");
		} finally {
			scenarioDAO.close();
		}
		return out;
	}
}
