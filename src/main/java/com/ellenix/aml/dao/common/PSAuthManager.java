/*
 * Fetches a user's authorization list through the checkUserAuth mapped query. Each call adds the
 * package ID that was read from aml.config when the class loaded. One shared instance is created
 * on first use.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.jspeed.base.util.PSUtil;

import java.util.HashMap;

import org.apache.ibatis.session.SqlSession;

public class PSAuthManager {
	private static final String PKG_ID = PSUtil.getProperty("aml.config", "PKG_ID");
	private static PSAuthManager instance = null;
	SqlSession sess;
	private PSAuthManager() throws Exception{
		sess = SQLMapHandler.getInstance().getSqlSessionFactory().openSession();
	}
	
	public DataObj getAuthList(String authType) throws Exception {
		HashMap<Object, Object> input = new HashMap<Object, Object>();
		input.put("AUTH_TYPE", authType);
		return getAuthList(input);
	}
	
	public DataObj getAuthList(HashMap<Object, Object> input) throws Exception {
		HashMap<Object, Object> inputParam = new HashMap<Object, Object>();
		// Copying keeps the caller's map unchanged, and the PKG_ID put afterwards overrides any
		// PKG_ID the caller supplied.
		inputParam.putAll(input);
		inputParam.put("PKG_ID", PKG_ID);
		// Runs through MDaoUtilSingle, so each call opens and closes its own session.
		return MDaoUtilSingle.getData("AML_90_08_01_01_checkUserAuth", inputParam);
	}
	
	public static PSAuthManager getInstance() throws Exception {
		return (instance == null)? (instance = new PSAuthManager()) : instance;
	}
}
