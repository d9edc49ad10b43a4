/*
 * Saves one scenario through AMLManager in its own transaction, and returns RESULT "1" only after
 * the commit.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

/**
 * 시나리오 저장 액션
 * - 입력값
 * 		: AMLManager의 saveScenario()에 필요한 값 필요
 * - 출력값 
 * 		: RESULT
 */
public class ScenarioSaveAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();
		String MA01_8 = "R1";
		String MA07_2 = "R1";
		
		ScenarioDAO dao = new ScenarioDAO();
		
		// When MA01_8 is given, MA07_2 is overwritten with the same value, whatever MA07_2 held
		// before.
		if(in.containsKey("MA01_8")){
			if(in.containsKey("MA07_2")){
				in.remove("MA07_2");
				in.put("MA07_2", in.get("MA01_8"));
			}else{
				in.put("MA07_2", in.get("MA01_8"));
			}
		}
		try{
			dao.begin();
			AMLManager mgr = new AMLManager(dao,in,getSession());
			mgr.saveScenario();
			dao.commit();
			output.put("RESULT","1");
			return output;
		}catch(Exception e){
			// A failed save is rolled back and the exception is rethrown to the caller.
			dao.rollback(); 
			throw e;
		}finally{
			dao.close();
		}
	}

}
