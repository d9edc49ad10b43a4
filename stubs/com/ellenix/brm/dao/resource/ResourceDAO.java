/*
 * Stand-in for the business-rules engine's com.ellenix.brm.dao.resource.ResourceDAO: its code values
 * (MRS150TB).
 */
package com.ellenix.brm.dao.resource;

import java.math.BigDecimal;
import java.sql.ResultSet;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;

public class ResourceDAO {

	private final QueryHelper helper;

	public ResourceDAO(QueryHelper helper) {
		this.helper = helper;
	}

	public CacheResultSet selectCodeValueList(BigDecimal codeGroup) throws Exception {
		try (ResultSet rs = helper.executeQuery("SELECT RS15_1, RS15_2 FROM MRS150TB WHERE RS15_0 = ? ORDER BY RS15_1", new Object[] { codeGroup })) {
			return new CacheResultSet(rs);
		}
	}
}
