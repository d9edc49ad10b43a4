/*
 * Returns dao.codeList rows under RESULT, filtered by the two group ids, and closes the DAO
 * afterwards.
 */
package com.ellenix.aml.admin.action.Goods;

import com.ellenix.aml.admin.dao.GoodsDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class GoodsCodeListAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();

		// Missing group ids become empty strings so the DAO always receives both keys.
		if (!in.containsKey("DECI_GRP_F_ID")) {
			in.put("DECI_GRP_F_ID", "");
		}
		if (!in.containsKey("DECI_GRP_S_ID")) {
			in.put("DECI_GRP_S_ID", "");
		}

		GoodsDAO dao = new GoodsDAO();

		try {
			genOutputHash(output, dao.codeList(in), "RESULT");
			return output;
		} catch (Exception e) {
			dao.rollback();

			throw e;
		} finally {
			dao.close();
		}
	}
}
