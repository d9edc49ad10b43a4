/*
 * Thin query layer over the inherited mart rule DAO: each method hands one fixed query key, plus
 * the caller's HashMap where taken, to the inherited executeQuery and returns its CacheResultSet
 * as is. Both constructors pass straight to the parent, one with a supplied DBAssistant.
 */
package com.ellenix.aml.admin.dao;

import com.ellenix.express.server.dao.mart.MartRuleDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

@SuppressWarnings("rawtypes")
public class AMLMartRuleDAO extends MartRuleDAO {

	public AMLMartRuleDAO() throws Exception {
		super();
	}

	public CacheResultSet getQuerySearchTrg() throws Exception {
		return executeQuery("aml.admin.dao.AMLMartRuleDAO.getQuerySearchTrg");
	}

	public AMLMartRuleDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findByTblCol(HashMap info) throws Exception {
		return executeQuery("aml.admin.dao.AMLMartRuleDAO.findByTblCol",info);

	}

	 
	public CacheResultSet findMartAllQuery(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.AMLMartRuleDAO.findMartAllQuery",param);
	}

	public CacheResultSet getTemplateCategory(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.AMLMartRuleDAO.getTemplateCategory", param);
	}
	
}
