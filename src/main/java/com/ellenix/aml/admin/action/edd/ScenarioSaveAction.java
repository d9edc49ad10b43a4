/*
 * Saves a scenario in one ScenarioDAO transaction, choosing the AMLManager method by MA01_8: R1
 * uses saveR1ScenarioX, and R2, R3 and R5 use their matching methods. Without an MA01_8 key it
 * calls saveEDDScenario, then commits and reports RESULT "1".
 */
package com.ellenix.aml.admin.action.edd;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class ScenarioSaveAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();
		try {
			dao.begin();
			AMLManager mgr = new AMLManager(dao, in, getSession());

			// R4 and any unlisted code save nothing but still commit and report success. An MA01_8
			// key mapped to null throws on equals, which causes a rollback.
			if (in.containsKey("MA01_8")) {
				if (((String) in.get("MA01_8")).equals("R1")) {
					mgr.saveR1ScenarioX();
				}else if (((String) in.get("MA01_8")).equals("R2")) {
					mgr.saveR1ScenarioR2();
				}else if (((String) in.get("MA01_8")).equals("R3")) {
					mgr.saveR1ScenarioR3();
				}else if (((String) in.get("MA01_8")).equals("R4")) {
					// R4는 별도 저장 처리 없음
				}else if (((String) in.get("MA01_8")).equals("R5")) {
					mgr.saveR1ScenarioR5();
				}
				
			} else {
				mgr.saveEDDScenario();
			}
			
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
