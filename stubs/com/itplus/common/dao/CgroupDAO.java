/*
 * Stand-in for the itplus framework DAO com.itplus.common.dao.CgroupDAO (groups and their users).
 */
package com.itplus.common.dao;

import jspeed.base.dao.CommonDAO;

public class CgroupDAO extends CommonDAO {

	public CgroupDAO() throws Exception {
		super();
	}
}
