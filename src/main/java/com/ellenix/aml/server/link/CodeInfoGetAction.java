/*
 * Supplies code lists by group id: group M100 is read with a CommonDAO query bound to that id, and
 * every other group goes to the inherited lookup.
 */
package com.ellenix.aml.server.link;

import com.ellenix.aml.dao.common.CommonDAO;
import com.ellenix.express.link.server.AbstractCodeGetListByGrpIdAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeInfoGetAction extends AbstractCodeGetListByGrpIdAction {
	@Override
	public CacheResultSet getCodeList(String codeGrp, HashMap param) throws Exception {
		if (codeGrp.equals("M100")) {
			CommonDAO dao = new CommonDAO();
			try {
				return dao.executeQuery("aml.code.findCodeByGrp", new String[] { codeGrp });
			} finally {
				// Runs after the return value is computed, so the DAO is closed on success and
				// when the query throws.
				dao.close();
			}
		}

		return super.getCodeList(codeGrp, param);
	}
}
