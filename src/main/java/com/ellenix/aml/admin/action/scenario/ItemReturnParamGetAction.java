/*
 * Sends each result set from AMLManager.getParamReturnItemList as an output block named by its map
 * key; it only reads, so there is no rollback path and the finally block just closes the DAO.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class ItemReturnParamGetAction extends ExpressAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();

		try {
			AMLManager amlManager = new AMLManager(scenarioDAO, in, getSession());
			HashMap paramMap = amlManager.getParamReturnItemList();
			for(Iterator iter = paramMap.keySet().iterator(); iter.hasNext();) {
				String key = (String)iter.next();
				CacheResultSet rs = (CacheResultSet)paramMap.get(key);
				genOutputHash(out,rs,key);
			}
		} finally {
			scenarioDAO.close();
		}
		
		return out;
	}
}
