/*
 * Returns the stored inputs and results of a scenario test as INPUT and RETURN.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioTestDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

/**
 * 시나리오 테스트 결과 가져오기 액션
 * - 입력값
 * - 출력값 
 * 		: INPUT, RETURN
 */
public class ScenarioTestInfoGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();

		ScenarioTestDAO dao = new ScenarioTestDAO();
		try{
			// Both queries receive the whole request map as their criteria.
			genOutputHash(output, dao.getTestInput(in), "INPUT");
			genOutputHash(output, dao.getTestReturn(in), "RETURN");
			return output;
		}finally{
			dao.close();
		}
	}

}
