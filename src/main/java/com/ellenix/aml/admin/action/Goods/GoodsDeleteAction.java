/*
 * Deletes the goods rows selected by the request map in one transaction and returns RETURN "1"
 * only after the commit succeeds; otherwise it rolls back and rethrows.
 */
package com.ellenix.aml.admin.action.Goods;

import com.ellenix.aml.admin.dao.GoodsDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class GoodsDeleteAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();

		GoodsDAO dao = new GoodsDAO();

		try {
			dao.begin();
			dao.delete(in);
			output.put("RETURN", "1");
			dao.commit();
			return output;
		} catch (Exception e) {
			dao.rollback();

			throw e;
		} finally {
			dao.close();
		}
	}
}
