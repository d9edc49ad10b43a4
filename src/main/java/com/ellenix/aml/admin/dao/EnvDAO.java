package com.ellenix.aml.admin.dao;

import com.ellenix.aml.dao.common.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Environment settings DAO.
 */
public class EnvDAO extends CommonDAO {
	
	public EnvDAO() throws Exception {
		super();
	}

	public EnvDAO(DBAssistant dba) throws Exception {
		super(dba);
	}
	
	public CacheResultSet getMMA040() throws Exception {
		return executeQuery("aml.admin.dao.EnvDAO.getMMA040");
	}
	
	public CacheResultSet getMMA130() throws Exception {
		return executeQuery("aml.admin.dao.EnvDAO.getMMA130");
	}
	
	public CacheResultSet getMMA040ByMA04_1(HashMap<Object, Object> param) throws Exception {
		return executeQuery("aml.admin.dao.EnvDAO.getMMA040ByMA04_1", param);
	}
	
	/**
	 * Expects the "ENV" key; a missing key throws NullPointerException. Each row (a list) is one set
	 * of bind values, run one at a time, and the return is the list size, not the rows affected.
	 */
	public int upateMMA040(HashMap<String, ArrayList<List<Object>>> param) throws Exception{
		ArrayList<List<Object>> list = param.get("ENV");
		
		for(int i = 0; i < list.size(); i++){
			executeRepeatUpdate("aml.admin.dao.EnvDAO.upateMMA040", list.get(i).toArray());
		}
		
		return list.size();
	}
	

}
