/*
 * Writes the submitted values to MMA040 through EnvDAO.upateMMA040 and reports RETURN "1" when
 * that call returns. Exceptions roll back and are rethrown, and the DAO is always closed.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class EnvSaveAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		EnvDAO dao = new EnvDAO();
		try {
			dao.upateMMA040(in);
			output.put("RETURN", "1");
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		return output;
	}
}
