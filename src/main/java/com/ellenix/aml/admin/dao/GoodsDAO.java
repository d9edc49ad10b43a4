/*
 * Reads goods records with their code, detail and risk listings, and inserts, updates and deletes
 * them, by passing fixed query keys and the caller's HashMap to the executeQuery and executeUpdate
 * inherited from AbstractLangCdDAO. getNextSeq supplies a next id from a query that takes no
 * parameters.
 */
package com.ellenix.aml.admin.dao;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import java.math.BigDecimal;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class GoodsDAO  extends AbstractLangCdDAO {
	public GoodsDAO() throws Exception {
		super();
	}

	public GoodsDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * The query key ends in list, not findAll, so search by that name when tracing it.
	 */
	public CacheResultSet findAll(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.GoodsDAO.list",param);
	}

	public CacheResultSet codeList(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.GoodsDAO.codeList",param);
	}
	
	public CacheResultSet detailList(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.GoodsDAO.detailList",param);
	}
	
	public CacheResultSet test(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.GoodsDAO.test",param);
	}
	
	public CacheResultSet riskList(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.GoodsDAO.riskList",param);
	}
	
	/**
	 * The first column of the first row is returned; no row or a null value gives 1, so a null
	 * result from the query becomes BigDecimal 1.
	 */
	public BigDecimal getNextSeq() throws Exception {
		CacheResultSet rs = executeQuery("aml.admin.dao.GoodsDAO.getNextSeq", new Object[0]);
		
		if(rs.next()){
			BigDecimal id = rs.getBigDecimal(1);
			
			if(id != null) {
				return id;
			}else{
				return new BigDecimal(1);
			}
			
		}else{
			return new BigDecimal(1);
		}
	}
	
	public int insert(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.GoodsDAO.insert",param);
	}

	public int delete(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.GoodsDAO.delete",param);
	}
	
	public int update(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.GoodsDAO.update",param);
	}

}
