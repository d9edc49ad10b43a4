/*
 * Plugs RelationDAO into the inherited relation-open action, building a new one on every
 * getRelationDAO call.
 */
package com.ellenix.aml.server.link;

import com.ellenix.express.link.server.AbstractRelationOpenAction;
import com.ellenix.express.link.server.IRelationDAO;

public class RelationOpenAction extends AbstractRelationOpenAction {

	public IRelationDAO getRelationDAO() throws Exception {
		RelationDAO dao = new RelationDAO();

		return dao;
	}

}
