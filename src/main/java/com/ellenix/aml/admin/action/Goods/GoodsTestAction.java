/*
 * Passes the request map unchanged to dao.test, returns its rows under RESULT, and closes the DAO
 * afterwards.
 */
package com.ellenix.aml.admin.action.Goods;

import com.ellenix.aml.admin.dao.GoodsDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class GoodsTestAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();

		GoodsDAO dao = new GoodsDAO();

		try {
			genOutputHash(output, dao.test(in), "RESULT");
			return output;
		} catch (Exception e) {
			dao.rollback();

			throw e;
		} finally {
			dao.close();
		}
	}
}
