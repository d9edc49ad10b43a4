/*
 * Returns the scenario list under RETURN, using findR2R3All for the types R2, R3 and R5 and
 * findAll in every other case.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 시나리오 조회 액션
 * - 입력값
 * 		: MA01_8 또는 PAR_ID
 * - 출력값 
 * 		: RETURN
 */
public class ScenarioListGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();
		
		ScenarioDAO dao = new ScenarioDAO();
		try{
			// MA01_8 takes precedence over PAR_ID; when neither key is present, the output map is
			// returned empty.
			if(in.containsKey("MA01_8")){
				if(((String)in.get("MA01_8")).equals("R1")){
					genOutputHash(output, dao.findAll(in), "RETURN");
				}else if(((String)in.get("MA01_8")).equals("R2")){
					genOutputHash(output, dao.findR2R3All(in), "RETURN");
				}else if(((String)in.get("MA01_8")).equals("R3")){
					genOutputHash(output, dao.findR2R3All(in), "RETURN");
				}else if(((String)in.get("MA01_8")).equals("R5")){
					genOutputHash(output, dao.findR2R3All(in), "RETURN");
				}else{
					genOutputHash(output, dao.findAll(in), "RETURN");
				}
			}else if(in.containsKey("PAR_ID")){
				BigDecimal parId = (BigDecimal)in.get("PAR_ID");				
				// Every branch, including 227 and 235, calls findAll with the same input.
				switch(parId.intValue()){
				case 227:
					genOutputHash(output, dao.findAll(in), "RETURN");
					break;
				case 235:
					genOutputHash(output, dao.findAll(in), "RETURN");
					break;
					default:
						genOutputHash(output, dao.findAll(in), "RETURN");
						break;
				}
			}
			return output;
		}finally{
			dao.close();
		}
	}

}
