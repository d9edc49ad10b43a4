/*
 * Returns a scenario test's counts by case as CASE_COUNT and its TR counts as TR_COUNT.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.ScenarioTestResultHelper;
import com.ellenix.aml.admin.dao.ScenarioTestDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 시나리오 테스트 결과 가져오기 액션
 * - 입력값
 * 		: MA10_1, MA12_1
 * - 출력값 
 * 		: CASE_COUNT, TR_COUNT
 */
public class ScenarioTestResultGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();

		ScenarioTestDAO dao = new ScenarioTestDAO();
		try{
			// The helper receives the DAO and the whole request, along with MA10_1 as a string and
			// MA12_1 as a BigDecimal; both lists are built before the DAO is closed.
			ScenarioTestResultHelper helper = new ScenarioTestResultHelper(dao,in,(String)in.get("MA10_1"),(BigDecimal)in.get("MA12_1"));
			genOutputHash(output, helper.getCaseList(), "CASE_COUNT");
			genOutputHash(output, helper.getSTRList(), "TR_COUNT");
			return output;
		}finally{
			dao.close();
		}
	}

}
