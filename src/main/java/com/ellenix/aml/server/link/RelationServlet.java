/*
 * Names, as class-name strings, the actions the inherited relation servlet runs; menu and node
 * code lists both go to CodeInfoGetAction and differ only in the CD_GRP_ID they put into the
 * parameter map.
 */
package com.ellenix.aml.server.link;

import com.ellenix.express.link.server.AbstractRelationServlet;

import java.util.HashMap;

public class RelationServlet extends AbstractRelationServlet {

	protected String getMenuCodeAction(HashMap param) {
		param.put("CD_GRP_ID", "LMNU");
		return "com.ellenix.aml.server.link.CodeInfoGetAction";
	}

	protected String getNodeCodeAction(HashMap param) {
		// M100 is the group that CodeInfoGetAction reads with its own query.
		param.put("CD_GRP_ID", "M100");
		return "com.ellenix.aml.server.link.CodeInfoGetAction";
	}

	protected String getRelationOpenAction(HashMap param) {
		return "com.ellenix.aml.server.link.RelationOpenAction";
	}
}
