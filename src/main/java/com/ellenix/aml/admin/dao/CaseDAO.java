/*
 * Reads and changes case records and their scenario links by passing fixed query keys to the
 * inherited executeQuery, executeUpdate and executeRepeatUpdate. Most methods bind the caller's
 * HashMap, while deleteScenarioCaseByCase and delete bind one MA05_1 string by position. Queries
 * return a CacheResultSet and updates return the executor's int.
 */
package com.ellenix.aml.admin.dao;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class CaseDAO extends AbstractLangCdDAO {

	public CaseDAO() throws Exception {
		super();
	}

	public CaseDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findAll(HashMap param) throws Exception {
        return executeQuery("aml.admin.dao.CaseDAO.findAll",param);
	}
	
	public CacheResultSet findByPrimaryKey(HashMap param) throws Exception {
        return executeQuery("aml.admin.dao.CaseDAO.findByPrimaryKey",param);
	}
	
	public CacheResultSet findByScenario(HashMap param) throws Exception {
        return executeQuery("aml.admin.dao.CaseDAO.findByScenario",param);
	}
	
	/**
	 * Removes links by the scenario given in the map, while deleteScenarioCaseByCase removes them
	 * by case id.
	 */
	public int deleteScenarioCaseByScenario(HashMap param) throws Exception {
        return executeUpdate("aml.admin.dao.CaseDAO.deleteScenarioCaseByScenario",param);
	}
	
	/**
	 * Unlike the other writes here, this one goes through executeRepeatUpdate.
	 */
	public int insertScenarioCase(HashMap param) throws Exception {
        return executeRepeatUpdate("aml.admin.dao.CaseDAO.insertScenarioCase",param);
	}

	public int deleteScenarioCaseByCase(String MA05_1) throws Exception {
        return executeUpdate("aml.admin.dao.CaseDAO.deleteScenarioCaseByCase",new Object[]{MA05_1});
	}
	   

	public int delete(String MA05_1) throws Exception {
        return executeUpdate("aml.admin.dao.CaseDAO.delete",new Object[]{MA05_1});
	}
	
	public int insert(HashMap param) throws Exception {
        return executeUpdate("aml.admin.dao.CaseDAO.insert",param);
	}
	
	public int update(HashMap param) throws Exception {
		 return executeUpdate("aml.admin.dao.CaseDAO.update",param);
	}
	
	/**
	 * Binds nothing; an empty Object array stands for no parameters.
	 */
	public CacheResultSet findCommonCase() throws Exception {
		return executeQuery("aml.admin.dao.CaseDAO.findCommonCase", new Object[0]);
	}
}
