/*
 * Runs the query named by sqlId with the input key "CD" set to code and turns each result row into
 * a map of KEY (the CODE column) and VALUE (the NAME column). An empty sqlId returns an empty
 * list. Any exception is logged and the rows gathered so far are returned.
 */
package com.ellenix.webadmin.util;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.MDaoUtilSingle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 코드 관련 처리 유틸
 */
public class McodeUtil {
	
	public static List getCodes(String sqlId, String code) throws Exception {
				
		DataObj output;
		List list = new ArrayList();
		try{
			HashMap inHash = new HashMap();
			inHash.put("CD", code);
			if(!sqlId.equals("")){
				output = MDaoUtilSingle.getData(sqlId, inHash);			
				for(int i=0; i < output.getCount("CODE"); i++){
					HashMap map = new HashMap();
					map.put("KEY", output.getText("CODE", i));
					map.put("VALUE", output.getText("NAME", i));
					list.add(map);
				}
				return list;
			}
		}catch(Exception e){
			Log.logAML(Log.ERROR, "CodeUtil.getCodes", e);
		}
		return list;
	}
}
