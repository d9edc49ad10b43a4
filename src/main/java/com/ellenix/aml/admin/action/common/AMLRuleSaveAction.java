/*
 * Saves a rule through AMLManager.saveRule in one ScenarioDAO transaction: begin, save, commit,
 * then report RESULT "1". Any exception rolls back and is rethrown, and the DAO is closed either
 * way.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class AMLRuleSaveAction extends ExpressAction {

	public HashMap execute(HashMap param) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();
		try {
			dao.begin();
			AMLManager mgr = new AMLManager(dao, param, getSession());
			mgr.saveRule();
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
