/*
 * Runs the named query with the given code bound as CD and turns each CODE/NAME row pair into a
 * KEY/VALUE map; an empty query id, or any exception, yields an empty list.
 */
package com.ellenix.webadmin.util;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @class public class CodeUtil
 * @brief : AML 공통 포함 코드 관련 유틸리티 클래스
 * 
 */

public class CodeUtil {
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static List getCodes(String sqlId, String code) throws Exception {
		List list = new ArrayList();

		try {
			HashMap inHash = new HashMap();
			inHash.put("CD", code);

			// A null sqlId throws here; the catch below logs it, so the caller still gets an empty
			// list rather than an exception.
			if (!sqlId.equals("")) {
				DataObj output = JDaoUtilSingle.getData(sqlId, inHash);
				for (int i = 0; i < output.getCount("CODE"); i++) {
					HashMap map = new HashMap();
					map.put("KEY", output.getText("CODE", i));
					map.put("VALUE", output.getText("NAME", i));
					list.add(map);
				}
			}

		} catch (Exception e) {
			Log.logAML(Log.ERROR, "CodeUtil.getCodes", e);
		}

		return list;
	}
}
