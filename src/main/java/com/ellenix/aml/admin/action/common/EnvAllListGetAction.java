/*
 * Returns every MMA040 row under RETURN, together with the LicenseHelper details as a one-row
 * LICENSE block. Exceptions propagate, and the DAO is always closed.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.aml.server.common.LicenseHelper;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class EnvAllListGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		EnvDAO dao = new EnvDAO();
		try {
			genOutputHash(output, dao.getMMA040(), "RETURN");
			genOutputHash(output, new HashMap[] { LicenseHelper.getInstance().toHashMap() }, "LICENSE");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return output;
	}
}
