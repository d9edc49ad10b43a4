/*
 * Stand-in for the business-rules engine's com.ellenix.brm.internal.resource.BizHelper: the business
 * tree (C_BIZ) that scenarios hang in.
 */
package com.ellenix.brm.internal.resource;

import java.math.BigDecimal;
import java.util.HashMap;

import com.itplus.common.dao.CbizDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class BizHelper {

	private final CbizDAO dao;

	public BizHelper(DBAssistant dba) throws Exception {
		this(new CbizDAO(dba));
	}

	public BizHelper(CbizDAO dao) {
		this.dao = dao;
	}

	public CbizDAO getDAO() {
		return dao;
	}

	/** a new business node under parent; its id, also put into the map as BIZ_ID */
	public BigDecimal insertBiz_Tree(HashMap param, String name, String remark, BigDecimal parent, int order) throws Exception {
		CacheResultSet next = dao.executeQuery("brm.BizHelper", "SELECT COALESCE(MAX(BIZ_ID), 0) + 1 AS BIZ_ID FROM C_BIZ", new HashMap());
		next.next();
		BigDecimal id = next.getBigDecimal("BIZ_ID");
		dao.getDBAssistant().executeUpdateUsingId("brm.BizHelper", "INSERT INTO C_BIZ (BIZ_ID, PAR_BIZ_ID, BIZ_NM, REMARK, PKG_ID) VALUES (?, ?, ?, ?, ?)",
				new Object[] { id, parent, name, remark, param.get("PKG_ID") });
		param.put("BIZ_ID", id);
		return id;
	}

	public BigDecimal insertBiz_Tree(HashMap param, String name, BigDecimal parent, int order) throws Exception {
		return insertBiz_Tree(param, name, null, parent, order);
	}

	public void updateBizName(BigDecimal bizId, String name, String remark, HashMap param) throws Exception {
		dao.getDBAssistant().executeUpdateUsingId("brm.BizHelper", "UPDATE C_BIZ SET BIZ_NM = ?, REMARK = ? WHERE BIZ_ID = ?", new Object[] { name, remark, bizId });
	}

	public void deleteBiz(BigDecimal bizId) throws Exception {
		dao.getDBAssistant().executeUpdateUsingId("brm.BizHelper", "DELETE FROM C_BIZ WHERE BIZ_ID = ?", new Object[] { bizId });
	}
}
