package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

/**
 * 시나리오 탐지 모듈과 연관된 리스트 조회하기 위해 수행한다.
 * <br>
 * 파라미터로 전달되는 Gubn(R1: 기간별 수행이력, R2: 입력PARAMETER이력, R3: 결과이력) 값을 조회한다.
 * @see com.ellenix.aml.admin.action.scenario.ScenarioThresholdGetAction
 */

public class ScenarioThresholdListGetAction extends ExpressAction {

	/**
	 * 실행메소드이다.
	 * @param in 사용자가 선언한 Map
	 * @return 반환값 예) KEY : RETURN, VALUE : 조회 결과
	 * @throws Exception 조회 중 에러 발생 시
	 */
	public HashMap execute(HashMap in) throws Exception {
		// A missing GUBN gives null, and the equals call below then throws. An unknown value
		// returns an empty map.
		String Gubn = (String)in.get("GUBN");
		return execute(in, Gubn);
	}

	/**
	 * 인자로 전달된 Gubn 에 따라 조회를 수행한다.
	 */
	public HashMap execute(HashMap in, String Gubn) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();

		int scenarioGubn = 1;

		try {
			try {
				// Same MA07_2 mapping as ScenarioThresholdGetAction: "E" gives 3, anything else
				// gives 1.
				if(in.containsKey("MA07_2")) {
					if(((String)in.get("MA07_2")).trim().equals("S")){
						scenarioGubn = 1;
					}else if(((String)in.get("MA07_2")).trim().equals("E")){
						scenarioGubn = 3;
					}
				}

				String scenarioId = (String)in.get("MA20_1");

				if (Gubn.equals("R1")) { // 기간별 수행이력
			   		String fromDate = (String)in.get("FROM_DATE");
			   		String toDate = (String)in.get("TO_DATE");
					genOutputHash(output, dao.getThresholdRunFromToDate(scenarioId, scenarioGubn,fromDate ,toDate), "RETURN");
				} else if (Gubn.equals("R2")) { // 입력PARAMETER이력
					// MA20_2 is the run's startTime, which is the key written by
					// ScenarioThresholdGetAction.
					String startTime = (String)in.get("MA20_2");
			   		genOutputHash(output, dao.getThresholdInputData(startTime, scenarioId, scenarioGubn), "RETURN");
				} else if (Gubn.equals("R3")) { // 결과이력
					String startTime = (String)in.get("MA20_2");
			   		genOutputHash(output, dao.getThresholdResultData(startTime, scenarioId, scenarioGubn), "RETURN");
				}
			} catch(Exception e) {
				throw e;
			}
		} finally {
			// The DAO is closed on every path, including when an exception is rethrown.
			dao.close();
		}

	   return output;
	}

}
