/*
 * Stand-in for the Express mart class com.ellenix.express.server.mart.RelationMapHdr: hands out the
 * mart DAO that server.config names (MART_RULE_DAO).
 */
package com.ellenix.express.server.mart;

import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.express.server.dao.mart.MartRuleDAO;

import jspeed.base.query.DBAssistant;

public final class RelationMapHdr {

	private RelationMapHdr() {
	}

	/** dba: the connection to share, or null for one of its own */
	public static MartRuleDAO getMartRuleDAO(DBAssistant dba) throws Exception {
		String name = ServerConfig.getInstance().getProperty("MART_RULE_DAO", MartRuleDAO.class.getName());
		return (MartRuleDAO) (dba == null ? Class.forName(name).getDeclaredConstructor().newInstance()
				: Class.forName(name).getDeclaredConstructor(DBAssistant.class).newInstance(dba));
	}
}
