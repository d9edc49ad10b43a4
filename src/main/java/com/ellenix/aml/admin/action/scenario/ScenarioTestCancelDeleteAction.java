/*
 * Cancels a scenario test or deletes its stored data, depending on KUBUN, in a single transaction.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioTestDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

/**
 * 시나리오 테스트 취소 및 삭제 액션
 * - 입력값
 * 		: KUBUN
 * - 출력값 
 * 		: RETURN
 */
public class ScenarioTestCancelDeleteAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();

		ScenarioTestDAO dao = new ScenarioTestDAO();
		try{
			dao.begin();
			String kubun = (String)in.get("KUBUN");
			// Only KUBUN "1" cancels; any other value, including a missing one, deletes the
			// inputs, then the returns, then the test record.
			if("1".equals(kubun)){
				dao.cancel(in);
			}else{
				dao.deleteInputByStartDt(in);
				dao.deleteReturnByStartDt(in);
				dao.delete(in);				
			}
			output.put("RETURN","1");
			dao.commit();
			return output;
		}catch(Exception e){
			dao.rollback();
			throw e;
		}finally{
			dao.close();
		}
	}

}
