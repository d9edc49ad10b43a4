/*
 * Stand-in for the Express link-analysis action com.ellenix.express.link.server.AbstractRelationOpenAction:
 * opens a node (KUBUN, ID) and returns its relations under RELATION.
 */
package com.ellenix.express.link.server;

import java.sql.ResultSet;
import java.util.HashMap;

import com.ellenix.express.server.actions.ExpressAction;

import jspeed.base.jdbc.CacheResultSet;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractRelationOpenAction extends ExpressAction {

	public abstract IRelationDAO getRelationDAO() throws Exception;

	@Override
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		IRelationDAO dao = getRelationDAO();
		try {
			ResultSet rs = dao.getExpendRS((String) in.get("KUBUN"), (String) in.get("ID"), in);
			genOutputHash(out, new CacheResultSet(rs), "RELATION");
		} finally {
			dao.close();
		}
		return out;
	}
}
