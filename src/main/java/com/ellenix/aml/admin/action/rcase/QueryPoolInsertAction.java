/*
 * Creates a rule named by RS32_2 in one ScenarioDAO transaction and echoes the request back as a
 * single RESULT row that carries the new rule id; failures roll back and are rethrown.
 */
package com.ellenix.aml.admin.action.rcase;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.MMA040Handler;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;

public class QueryPoolInsertAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			scenarioDAO.begin();
			AMLManager manager = new AMLManager(scenarioDAO, in, getSession());
			String rule_nm = (String)in.get("RS32_2");
			BigDecimal rule_id = manager.createQRuleType0(MMA040Handler.getInstance().getIntValue("17"), rule_nm);
			// Writes into the caller's input map, so the RESULT row holds every request field plus
			// RS31_1, filled in only once the rule is created.
			in.put("RS31_1", rule_id);
			scenarioDAO.commit();
			genOutputHash(out,new HashMap[]{in},"RESULT");
		} catch (Exception e) {
			scenarioDAO.rollback();
			throw e;
		} finally {
			scenarioDAO.close();
		}
		return out;
	}
}
