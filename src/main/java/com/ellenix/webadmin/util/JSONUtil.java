/*
 * Turns HashMaps into JSON text with json-lib: a list becomes a JSON array of objects and a single
 * map becomes one object. A CacheResultSet is first read in full into a list through DBHelper.
 */
package com.ellenix.webadmin.util;

import java.util.HashMap;
import java.util.List;

import jspeed.base.jdbc.CacheResultSet;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 
 * @class public class JSONUtil
 * @brief : json 관련(CacheResultSet -> HashMap -> List(of HashMap) -> JSON) 유틸리티 클래스
 */

public class JSONUtil {
	public static String listToJson(List<HashMap> list) {
		JSONArray array = new JSONArray();

		for (HashMap m : list) {
			array.add(JSONObject.fromObject(m));
		}

		return array.toString();
	}

	public static String listToJson(HashMap map) {

		return JSONObject.fromObject(map).toString();
	}

	public static String listToJson(CacheResultSet rs) throws Exception {
		
		return listToJson(DBHelper.cacheResultSet2List(rs));		
	}
}
