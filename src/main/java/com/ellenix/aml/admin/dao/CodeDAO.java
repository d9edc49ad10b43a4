/*
 * Fetches a code list by passing one fixed query key and the caller's HashMap to the executeQuery
 * inherited from CommonDAO.
 */
package com.ellenix.aml.admin.dao;

import com.ellenix.aml.dao.common.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class CodeDAO extends CommonDAO{
	public CodeDAO() throws Exception {
		super();
	}

	public CodeDAO(DBAssistant dba) throws Exception {
		super(dba);
	}
	
	public CacheResultSet getCodeList(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.CodeDAO.getCodeList", param);
	}

}
