/*
 * Updates a goods decision item in one transaction and returns RETURN "1" after the commit; any
 * failure rolls back and rethrows.
 */
package com.ellenix.aml.admin.action.Goods;

import com.ellenix.aml.admin.dao.GoodsDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class GoodsUpdateAction extends ExpressAction{


	public HashMap execute(HashMap in) throws Exception{
		HashMap output = new HashMap();
		GoodsDAO dao = new GoodsDAO();
		
		// Absent optional fields become empty strings so the update sees every column key. This
		// runs before begin(), so no transaction is open yet.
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

		try{
			dao.begin();
			dao.update(in);
			output.put("RETURN", "1");
			dao.commit();
			return output;

		}catch(Exception e){
			dao.rollback();
			throw e;

		} finally {
			dao.close();
		}
	}
}
