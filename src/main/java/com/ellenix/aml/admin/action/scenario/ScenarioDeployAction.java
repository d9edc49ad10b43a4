/*
 * Deploys a scenario through AMLManager in one ScenarioDAO transaction, answering RESULT "1" after
 * the commit.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class ScenarioDeployAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			scenarioDAO.begin();
			AMLManager amlManager = new AMLManager(scenarioDAO, in, getSession());
			amlManager.deploy();
			scenarioDAO.commit();
			
			out.put("RESULT","1");
		} catch (Exception e) {
			// Failures are logged with their stack trace, and rollback runs only while the query
			// helper is still open; the original exception is rethrown either way.
			getActionLogger().println(Log.ERROR, Log.getPrintStackTrace(e));
			if(!scenarioDAO.getQueryHelper().isClosed())scenarioDAO.rollback();
			throw e;
		} finally {
			scenarioDAO.close();
		}
		
		return out;
	}
}
