/*
 * Reads MMA040 rows in three MA04_1 id ranges by reusing the caller's map for START_ID and
 * FINISH_ID: (-1, 0) fills RETURN0, (0, 10) fills RETURN, and (10, 20) fills RETURN1.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;

public class EnvListGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		EnvDAO dao = new EnvDAO();
		try {
			in.put("START_ID", new BigDecimal(-1));
			in.put("FINISH_ID", new BigDecimal(0));
			genOutputHash(output, dao.getMMA040ByMA04_1(in), "RETURN0");

			in.put("START_ID", new BigDecimal(0));
			in.put("FINISH_ID", new BigDecimal(10));
			genOutputHash(output, dao.getMMA040ByMA04_1(in), "RETURN");

			// Each pair overwrites the previous bounds, so the caller's map is left holding 10 and
			// 20 after the call.
			in.put("START_ID", new BigDecimal(10));
			in.put("FINISH_ID", new BigDecimal(20));
			genOutputHash(output, dao.getMMA040ByMA04_1(in), "RETURN1");
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		return output;
	}
}
