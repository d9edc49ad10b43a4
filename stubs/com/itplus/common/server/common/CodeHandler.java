/*
 * Stand-in for the itplus framework class com.itplus.common.server.common.CodeHandler: code groups
 * and code names by language (its language part: ko, en), from C_CD.
 */
package com.itplus.common.server.common;

import java.util.HashMap;
import java.util.LinkedHashMap;

import com.ellenix.express.util.LocaleHelper;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class CodeHandler {

	private static final CodeHandler instance = new CodeHandler();

	public static CodeHandler getInstance() {
		return instance;
	}

	/** code to name of the group's codes, in their order */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap<String, String> getCodeGroup(String groupId, String langCd) throws Exception {
		HashMap params = new HashMap();
		params.put("CD_GRP_ID", groupId);
		params.put("LANG_CD", LocaleHelper.getLanguage(langCd));
		HashMap<String, String> codes = new LinkedHashMap<String, String>();
		DBAssistant dba = new DBAssistant(this);
		try {
			CacheResultSet rs = dba.executeQuery("common.CcdDAO.findByGroup", null, params);
			while (rs.next()) codes.put(rs.getString("CD_ID"), rs.getString("CD_NM"));
		} finally {
			dba.close();
		}
		return codes;
	}

	public String getCodeValue(String groupId, String code, String langCd) throws Exception {
		return getCodeGroup(groupId, langCd).get(code);
	}
}
