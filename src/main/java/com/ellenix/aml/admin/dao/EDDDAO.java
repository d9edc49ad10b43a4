/*
 * Lists records and keeps exception entries by passing fixed query keys to the executeQuery and
 * executeUpdate inherited from AbstractLangCdDAO, with the same method set and shape as CTRDAO.
 * Inserts and deletes bind the caller's HashMap.
 */
package com.ellenix.aml.admin.dao;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import java.math.BigDecimal;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class EDDDAO  extends AbstractLangCdDAO {
	public EDDDAO() throws Exception {
		super();
	}

	public EDDDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	public CacheResultSet findAll() throws Exception {
		return executeQuery("aml.admin.dao.EDDDAO.findAll", new Object[0]);
	}
	
	public CacheResultSet getExceptList(BigDecimal MA08_1) throws Exception {
		return executeQuery("aml.admin.dao.EDDDAO.getExceptList", new Object[0]);
	}
	
	/**
	 * Takes the first column of the first row; when the query gives no row or a null value, the
	 * result is 1, never null.
	 */
	public BigDecimal getNextExceptSeq(BigDecimal MA08_1) throws Exception {
		CacheResultSet rs = executeQuery("aml.admin.dao.EDDDAO.getNextExceptSeq", new Object[]{MA08_1});
		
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
	
	public int insertExcept(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.CTRDAO.insertExcept",param);
	}

	public int deleteExcept(HashMap param) throws Exception {
		
		return executeUpdate("aml.admin.dao.CTRDAO.deleteExcept",param);
	}

}
