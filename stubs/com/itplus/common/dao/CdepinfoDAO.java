/*
 * Stand-in for the itplus framework DAO com.itplus.common.dao.CdepinfoDAO: departments (C_DEP_INFO).
 */
package com.itplus.common.dao;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;

public class CdepinfoDAO extends CommonDAO {

	public CdepinfoDAO() throws Exception {
		super();
	}

	/** the department of DEP_ID */
	@SuppressWarnings("rawtypes")
	public CacheResultSet findByPrimaryKey(HashMap params) throws Exception {
		return executeQuery("common.CdepinfoDAO.findByPrimaryKey", null, params);
	}
}
