/*
 * Returns one row under RETURN holding two MMA040Handler settings: the string under key "21" as
 * DB_NAME and the integer under key "17" as RS20_1.
 */
package com.ellenix.aml.admin.action.rcase;

import com.ellenix.aml.admin.MMA040Handler;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

public class QueryPoolInitDataGetAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();

		try {
			HashMap item = new HashMap();
			item.put("DB_NAME", MMA040Handler.getInstance().getStrValue("21"));
			item.put("RS20_1", MMA040Handler.getInstance().getIntValue("17"));
			genOutputHash(out, new HashMap[]{item},"RETURN");
		} catch (Exception e) {
			throw e;
		}

		return out;
	}
}
