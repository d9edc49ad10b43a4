/*
 * Starts a scenario test run for the MA10_4 and MA10_5 values with the INPUT rows, and returns
 * RESULT "1" right away.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.ScenarioTestRunner;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 과거 테스트 액션
 * - 입력값
 * 		: MA10_4, MA10_5, INPUT
 * - 출력값 
 * 		: RESULT
 */
public class ScenarioTestAction extends ExpressAction {
	
	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();
		
		ScenarioTestRunner runner = new ScenarioTestRunner((String)in.get("MA10_4"),(String)in.get("MA10_5"),(ArrayList)in.get("INPUT"));
		// RESULT does not depend on the runner, because nothing is read back from it after start.
		runner.start();
		output.put("RESULT","1");
		
		return output;
	}

}
