/*
 * Inserts a new goods decision item in one transaction, takes its DECI_ID from dao.getNextSeq(),
 * and returns RESULT "1" on success.
 */
package com.ellenix.aml.admin.action.Goods;

import com.ellenix.aml.admin.dao.GoodsDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;

public class GoodsAddAction extends ExpressAction{

	public HashMap execute(HashMap in) throws Exception{
		HashMap output = new HashMap();
		
		// Absent optional fields are set to empty strings so the insert finds every key in the
		// map.
		if(!in.containsKey("DECI_CONT")){
			in.put("DECI_CONT", "");
		}
		if(!in.containsKey("DB_FIELD")){
			in.put("DB_FIELD", "");
		}
		if(!in.containsKey("HIGH_RISK_YN")){
			in.put("HIGH_RISK_YN", "");
		}
		if(!in.containsKey("ODR")){
			in.put("ODR", "");
		}
		if(!in.containsKey("SCORE")){
			in.put("SCORE", "");
		}
		if(!in.containsKey("WEIGHT")){
			in.put("WEIGHT", "");
		}
		
		GoodsDAO dao = new GoodsDAO();
		BigDecimal deci_ID = new BigDecimal(1);
		try{
			dao.begin();
			deci_ID = dao.getNextSeq();
			in.put("DECI_ID", deci_ID);
			dao.insert(in);
			dao.commit();
			output.put("RESULT", "1");
			return output;

		} catch(Exception e){
			// Any failure, including one in getNextSeq, rolls back before rethrowing, and the DAO
			// is closed either way.
			dao.rollback();
			throw e;
		} finally{
			dao.close();
		}
	}
}
