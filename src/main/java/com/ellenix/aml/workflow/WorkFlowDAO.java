/*
 * Data access for workflow status. Each method runs a named SQL statement through the inherited
 * executeUpdate or executeQuery, using the DBAssistant passed in when one is given.
 */
package com.ellenix.aml.workflow;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class WorkFlowDAO extends AbstractLangCdDAO {

	public WorkFlowDAO() throws Exception {
		super();
	}
	
	public WorkFlowDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	public int updateStatus(HashMap param) throws Exception{
		// Binds positionally, RPR_PRGRS_CCD first and INST_ID second, so the statement's
		// placeholders must keep that order. The other methods pass the whole map instead.
		return executeUpdate("aml.admin.dao.WorkFlowDAO.updateStatus", new Object[] { param.get("RPR_PRGRS_CCD"), param.get("INST_ID")});
	}
	
	public CacheResultSet getBranch(HashMap param) throws Exception{
		return executeQuery("aml.admin.dao.WorkFlowDAO.getBranch", param);
	}
	
	public int updateBranchStatus(HashMap param) throws Exception{
		return executeUpdate("aml.admin.dao.WorkFlowDAO.updateBranchStatus", param);
	}
	
	public int updateBranchStatusByInstId(HashMap param) throws Exception{
		return executeUpdate("aml.admin.dao.WorkFlowDAO.updateBranchStatusByInstId", param);
	}
}
