/*
 * Stand-in for the Express mart DAO com.ellenix.express.server.dao.mart.MartRuleDAO: named queries
 * on the rule mart.
 */
package com.ellenix.express.server.dao.mart;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MartRuleDAO extends CommonDAO {

	public MartRuleDAO() throws Exception {
		super();
	}

	public MartRuleDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	protected CacheResultSet executeQuery(String queryId) throws Exception {
		return executeQuery(queryId, null, new HashMap<Object, Object>());
	}

	/** the rules to index for search: CATEGORY, SCENARIO, ID, TYPE */
	public CacheResultSet getQuerySearchTrg() throws Exception {
		return executeQuery("mart.MartRuleDAO.getQuerySearchTrg");
	}

	/** closes the connection when this DAO opened it; errors are only logged */
	@Override
	public void close() {
		try {
			super.close();
		} catch (Exception e) {
			jspeed.base.log.LogService.getInstance().getLogger().println(1, this, "close", e);
		}
	}
}
