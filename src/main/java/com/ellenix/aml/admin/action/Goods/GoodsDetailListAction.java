/*
 * Returns dao.detailList rows under RESULT for the given group ids and DECI_ID, and closes the DAO
 * afterwards.
 */
package com.ellenix.aml.admin.action.Goods;

import com.ellenix.aml.admin.dao.GoodsDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class GoodsDetailListAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();

		// Each missing filter key is set to an empty string so all three keys are present for the
		// DAO.
		if (!in.containsKey("DECI_GRP_F_ID")) {
			in.put("DECI_GRP_F_ID", "");
		}
		if (!in.containsKey("DECI_GRP_S_ID")) {
			in.put("DECI_GRP_S_ID", "");
		}
		if (!in.containsKey("DECI_ID")) {
			in.put("DECI_ID", "");
		}

		GoodsDAO dao = new GoodsDAO();

		try {
			genOutputHash(output, dao.detailList(in), "RESULT");
			return output;
		} catch (Exception e) {
			dao.rollback();

			throw e;
		} finally {
			dao.close();
		}
	}
}
