/*
 * Stand-in for the itplus framework DAO com.itplus.common.dao.CbizDAO: business nodes (C_BIZ).
 */
package com.itplus.common.dao;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class CbizDAO extends CommonDAO {

	public CbizDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/** the nodes named BIZ_NM under PAR_BIZ_ID */
	@SuppressWarnings("rawtypes")
	public CacheResultSet findByBizNm(HashMap param) throws Exception {
		return executeQuery("common.CbizDAO.findByBizNm", null, param);
	}
}
