/*
 * DAO whose query helper comes from the named JDBC service when jdbcServiceElementName is
 * non-empty, and otherwise from a fixed SQL id.
 */
package com.ellenix.aml.dao.common;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class CommonDAO extends AMLCommonDAO {
	public String jdbcServiceElementName ="";
	public CommonDAO() throws Exception {
		super();
	}
	public CommonDAO(DBAssistant dba) throws Exception {
		super(dba);
		init();
	}
	
	public int getDefaultBatchCount() {
		return batchCount;
	}
	
	@Override
	public QueryHelper getQueryHelper() throws Exception {
		if(jdbcServiceElementName!=null && !"".equals(jdbcServiceElementName)) {
			return getDBAssistant().getQueryHelperByServiceName(jdbcServiceElementName);
		}else {
			return getDBAssistant().getQueryHelperBySqlId("AML_00_00_00_00.CommonDAO.getQueryHelper");
		}
	}
	
	/**
	 * Set to 5000 only by the DBAssistant constructor; the no-argument constructor leaves it 0.
	 */
	int batchCount;
	private void init() {
		batchCount = 5000;
	}
}
