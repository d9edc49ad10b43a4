/*
 * Serves two read-only queries, each copying every named result set from an AMLManager map into
 * the output under the same key. No transaction is opened; the DAO is only closed afterwards.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.AMLManager;
import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class EddExptQueryGetAction extends ExpressAction {
	/**
	 * Uses the EDD exception data; a map value that is not a CacheResultSet throws
	 * ClassCastException, which passes through after the DAO is closed.
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();
		
		try {
			AMLManager amlManager = new AMLManager(scenarioDAO, in, this.getSession());
			HashMap paramMap = amlManager.getEddExceptData4Query();
			for(Iterator iter=paramMap.keySet().iterator();iter.hasNext();){
				String key = (String)iter.next();
				CacheResultSet rs = (CacheResultSet)paramMap.get(key);
				genOutputHash(out,rs,key);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			scenarioDAO.close();
		}
		return out;
	}
	/**
	 * Same loop over getInitData4Query, giving the same output InitData4QueryGetAction returns.
	 */
	public HashMap execute2(HashMap in) throws Exception {
		HashMap out = new HashMap();
		ScenarioDAO scenarioDAO = new ScenarioDAO();
		
		try {
			AMLManager amlManager = new AMLManager(scenarioDAO, in, this.getSession());
			HashMap paramMap = amlManager.getInitData4Query();
			for(Iterator iter=paramMap.keySet().iterator();iter.hasNext();){
				String key = (String)iter.next();
				CacheResultSet rs = (CacheResultSet)paramMap.get(key);
				genOutputHash(out,rs,key);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			scenarioDAO.close();
		}
		return out;
	}
}
