/*
 * Relation DAO whose one method writes the node id and an account number into the caller's
 * parameter map, then runs one of three named repeat queries chosen by the kind code.
 */
package com.ellenix.aml.server.link;

import com.ellenix.aml.dao.common.CommonDAO;
import com.ellenix.express.link.server.IRelationDAO;

import java.sql.ResultSet;
import java.util.HashMap;

public class RelationDAO extends CommonDAO implements IRelationDAO {

	public RelationDAO() throws Exception {
		super();
	}

	public ResultSet getExpendRS(String kubun, String id, HashMap param) throws Exception {
		param.put("_ID", id);
		int pos = id.indexOf("@");
		// An id such as "123@X" gives account "123"; with no "@", or "@" as the first character,
		// the whole id is used.
		if (pos > 0) {
			param.put("GNL_AC_NO", id.substring(0, pos));
		} else {
			param.put("GNL_AC_NO", id);
		}
		// Any kind other than "P" or "A" uses the byT query.
		if (kubun.equals("P")) {
			return executeRepeatQuery("aml.actions.link.RelationDAO.getExpendRS.byP", param);
		} else if (kubun.equals("A")) {
			return executeRepeatQuery("aml.actions.link.RelationDAO.getExpendRS.byA", param);
		} else {
			return executeRepeatQuery("aml.actions.link.RelationDAO.getExpendRS.byT", param);
		}

	}
}
