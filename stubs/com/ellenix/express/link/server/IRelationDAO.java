/*
 * Stand-in for the Express link-analysis type com.ellenix.express.link.server.IRelationDAO.
 */
package com.ellenix.express.link.server;

import java.sql.ResultSet;
import java.util.HashMap;

public interface IRelationDAO {

	/** the relations of id; kubun names the kind of node */
	@SuppressWarnings("rawtypes")
	ResultSet getExpendRS(String kubun, String id, HashMap param) throws Exception;

	void close() throws Exception;
}
