/*
 * Returns every scenario test record as RETURN.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioTestDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

/**
 * 시나리오 테스트 조회 액션
 * - 입력값
 * - 출력값 
 * 		: RETURN
 */
public class ScenarioTestListGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();

		ScenarioTestDAO dao = new ScenarioTestDAO();
	
		try{
			// The request map is not used, so the list is never filtered.
			genOutputHash(output, dao.findAll(), "RETURN");
			return output;
		}finally{
			dao.close();
		}
	}

}
