package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

/**
 * 스케쥴 스케쥴수행정보에 대한 모듈을 수행한다.
 * <br>
 * 파라미터 MA07_2 값을 받아서 스케쥴 스케쥴수행정보에 대한 모듈을 수행한다. (없으면 "S")
 */

public class ScheduleTermSaveAction extends ExpressAction {

	/**
	 * 실행메소드이다.
	 * @param in 사용자가 선언한 Map
	 * @return 반환값 예) KEY : RESULT, VALUE : 1
	 * @throws Exception 저장 중 에러 발생 시 (롤백 후 전달)
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();
		try {
			// The transaction starts before saveTerm, so its writes are committed together or
			// rolled back on any exception.
			dao.begin();

			// This changes the caller's map, so AMLManager always sees MA07_2.
			if (!in.containsKey("MA07_2")) {
				in.put("MA07_2", "S");
			}

			AMLManager mgr = new AMLManager(dao, in, getSession());
			mgr.saveTerm();
			dao.commit();
			output.put("RESULT", "1");
		} catch(Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
	   return output;
	}

}
