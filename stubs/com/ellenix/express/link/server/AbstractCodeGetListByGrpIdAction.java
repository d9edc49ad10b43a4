/*
 * Stand-in for the Express link-analysis action com.ellenix.express.link.server.AbstractCodeGetListByGrpIdAction:
 * the codes of the group CD_GRP_ID (C_CD in the request's language) under CODE_LIST.
 */
package com.ellenix.express.link.server;

import java.util.HashMap;

import com.ellenix.express.server.actions.ExpressAction;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractCodeGetListByGrpIdAction extends ExpressAction {

	@Override
	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();
		genOutputHash(out, getCodeList((String) in.get("CD_GRP_ID"), in), "CODE_LIST");
		return out;
	}

	public CacheResultSet getCodeList(String codeGrp, HashMap param) throws Exception {
		HashMap params = new HashMap(param);
		params.put("CD_GRP_ID", codeGrp);
		params.put("LANG_CD", getLangCD());
		DBAssistant dba = new DBAssistant(this);
		try {
			return dba.executeQuery("common.CcdDAO.findByGroup", null, params);
		} finally {
			dba.close();
		}
	}
}
