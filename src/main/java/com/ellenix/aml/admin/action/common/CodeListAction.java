/*
 * Returns the code list from CodeDAO under the output key RESULT; failures roll back and are
 * rethrown, and the DAO is always closed.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.admin.dao.CodeDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class CodeListAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		// Guarantees the CD key exists for the query, while keeping any CD value the caller sent.
		if(!in.containsKey("CD"))
			in.put("CD","");
		CodeDAO dao = new CodeDAO();
		try {
			genOutputHash(output, dao.getCodeList(in), "RESULT");
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		return output;
	}
}
