/*
 * Static helpers for request handling and grid output. They copy HTTP or multipart request
 * parameters into a DataObj after URL decoding, and check a session's branch rights, throwing a
 * localized message on denial. They also convert text between byte encodings and build grid
 * DataSets from DataObj values. Both grid builders read the GRID_BASE64 server setting to choose
 * how columns are declared.
 */
package com.ellenix.aml.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.dao.common.MDaoUtilSingle;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.express.server.helper.MessageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import jspeed.base.http.MultipartRequest;

import kr.co.itplus.jwizard.dataformat.DataRow;
import kr.co.itplus.jwizard.dataformat.DataSet;

/**
 * <p>
 * <b>업무구분</b> : BASIC-공통모듈
 * </p>
 * <p>
 * Operation명 : Common
 * </p>
 */
public class Common {

	/**
	 * Returns one string per value of the repeated "condition" entry, in index order.
	 */
	public static Object[] getConObject(DataObj condition) {
		Object[] objs = new Object[condition.getCount("condition")];
		for (int i = 0; i < condition.getCount("condition"); i++) {
			objs[i] = new String(condition.getText("condition", i));
		}
		return objs;
	}
	
	/**
	 * Every value of every parameter is added under its name, so repeated parameters keep all
	 * their values. Each value is URL-decoded once more, so "a+b" becomes "a b". A value that
	 * fails decoding, such as "%zz", is stored as is. Always returns true.
	 */
	public static boolean requestDataToObject(HttpServletRequest request, DataObj dataObj) {
		Enumeration enumeration = request.getParameterNames();
		String obj_name = "";
		String value = "";
		String[] obj_value;
		int obj_count = 0;
		while (enumeration.hasMoreElements()) {
			obj_name = enumeration.nextElement().toString();
			obj_value = request.getParameterValues(obj_name);
			obj_count = request.getParameterValues(obj_name).length;
			for (int i = 0; i < obj_count; i++) {
				try {
					value = URLDecoder.decode(obj_value[i], "UTF-8");
				} catch (Exception e) {
					value = obj_value[i];
				}
				dataObj.add(obj_name, value);
			}
		}

		return true;
	}

	/*
	 * MultipartRequest 자체도 "MultipartRequest" 키로 dataObj에 담는다.
	 */
	public static boolean requestDataToObject(MultipartRequest request, DataObj dataObj) {
		// Parameters are decoded and stored the same way as in the servlet overload.
		Enumeration enumeration = request.getParameterNames();
		String obj_name = "";
		String value = "";
		String[] obj_value;
		int obj_count = 0;

		dataObj.add("MultipartRequest", request);
		while (enumeration.hasMoreElements()) {
			obj_name = enumeration.nextElement().toString();
			obj_value = request.getParameterValues(obj_name);
			obj_count = request.getParameterValues(obj_name).length;
			for (int i = 0; i < obj_count; i++) {
				try {
					value = URLDecoder.decode(obj_value[i], "UTF-8");
				} catch (Exception e) {
					value = obj_value[i];
				}
				dataObj.add(obj_name, value);
			}
		}

		return true;
	}

	/**
	 * Passes for a master-branch session (flag "Y") or when the session's branch code equals
	 * brachCode. Otherwise it throws with message 40005 in langType.
	 */
	public static void chkAvailBranch(SessionAML helper, String langType, String brachCode) throws Exception {
		if (!helper.getsAML_MASTER_BRANCH().equals("Y") && !helper.getsAML_BDPT_CD().equals(brachCode)) {
			throw new Exception(MessageHelper.getInstance().getMessage("40005", langType));
		}
	}
	/**
	 * Checks each opening branch the query returns for custId, and the first branch the session
	 * may not access throws. When no rows come back, nothing is checked.
	 */
	public static void chkAvailBranchByCustId(SessionAML helper, String langType, String custId) throws Exception {
		HashMap input = new HashMap();
		input.put("RNMCNO", custId);
		DataObj do1 = MDaoUtilSingle.getData("AML_10_06_01_01_get_Open_Branch", input);
		for (int i = 0; i < do1.getCount("OPN_BRN_CD"); i++) {
			Common.chkAvailBranch(helper, langType, do1.getText("OPN_BRN_CD", i));
		}

	}

	/**
	 * Maps on the first character only: 'C' gives 2, 'F' gives 1, 'N' gives 3 and anything else
	 * gives 0, so "CHAR" gives 2. An empty string throws StringIndexOutOfBoundsException.
	 */
	public static byte getItemType(String type) {
		byte rtn;
		switch (type.charAt(0)) {
		case 'C':
			rtn = 2;
			break;
		case 'F':
			rtn = 1;
			break;
		case 'N':
			rtn = 3;
			break;
		default:
			rtn = 0;
			break;
		}
		return rtn;
	}
		
	/**
	 * Values that cannot be read as int count as 0, and the result starts at 0, so values 3, "x"
	 * and -5 give 3.
	 */
	public static int getMaxDataObj(DataObj in, String nm) {
		int rtn=0;
		int i_temp=0;
		for(int i=0;i<in.getCount(nm);i++){
			i_temp=0;
			try{i_temp=in.getInt(nm,i);}catch(Exception e){i_temp = 0;}
			rtn=Math.max(rtn,i_temp);
		}
		return rtn;
	}
	
	/**
	 * Reinterprets the ISO-8859-1 bytes of value as EUC-KR text. null becomes an empty string.
	 */
	public static String a2k(String value){
		String rtn = null;
		try {
			rtn = value==null?"":new String(value.getBytes("8859_1"),"euc-kr");
		} catch (UnsupportedEncodingException e) {
		}
		return  rtn;
	}	
	
	/**
	 * Reverse of a2k: the EUC-KR bytes are reinterpreted as ISO-8859-1. null becomes an empty
	 * string.
	 */
	public static String k2a(String value){
		String rtn = null;
		try {
			rtn = value==null?"":new String(value.getBytes("euc-kr"),"8859_1");
		} catch (UnsupportedEncodingException e) {
		}
		return  rtn;
	}	
	
	public static String nchk(String value){
		return  value==null?"":value;
	}
	
	/**
	 * Builds one STRING column per DataObj key, in keySet order, and one row per value of the
	 * first key. Each row takes the i-th value of every key, in the same order as the columns.
	 * With GRID_BASE64 set to "Y", columns are declared through the four-argument addColumn with
	 * the flag set.
	 */
	public static DataSet setGridData(DataObj output) {
		DataSet gdRes = new DataSet();
		Object[] outputKey = output.keySet().toArray();
		ServerConfig sConfig = ServerConfig.getInstance();
		boolean selected = false;
		
		String gridBase64 = sConfig.getProperty("GRID_BASE64");
		if("Y".equals(gridBase64)) 
			selected = true;
		
		if(selected) {
			for (int i = 0; i < outputKey.length; i++) {
				gdRes.addColumn(outputKey[i].toString(), "STRING",0,selected);
			}
		}else {
			for (int i = 0; i < outputKey.length; i++) {
				gdRes.addColumn(outputKey[i].toString(), "STRING");
			}
		}

		DataRow row = null;
		if(outputKey.length > 0) {
			for (int i = 0; i < output.getCount(outputKey[0]); i++) {
				row = new DataRow();
				for (int j = 0; j < outputKey.length; j++) {
					row.addValue(output.get(outputKey[j], i));
				}
				gdRes.addRow(row);
			}
			
			return gdRes;
		}else {
			return gdRes;
		}
	}
    
    /**
     * Each head_info row describes one grid column: index 0 is a flag, 1 the column name, 3 the
     * column type and 10 an alternate source key. The row count comes from output's count for the
     * second descriptor's name, so head_info needs at least two rows.
     */
    public static DataSet setGridData2(DataObj input, DataObj output, String[][] head_info) throws Exception {
    	DataSet gdRes = new DataSet();
    	ServerConfig sConfig = ServerConfig.getInstance();
    	boolean selected = false;
    	
    	String gridBase64 = sConfig.getProperty("GRID_BASE64");
    	if("Y".equals(gridBase64)) 
    		selected = true;
    	
    	int columnCount = head_info[0].length;
    	
    	if(selected) {
    		for (int i = 0; i < head_info.length; i++) {
    			gdRes.addColumn(head_info[i][1], "STRING",0,selected);
    		}
    	}else {
    		for (int i = 0; i < head_info.length; i++) {
    			gdRes.addColumn(head_info[i][1], "STRING");
    		}
    	}
    	
    	for (int i = 0; i < output.getCount(head_info[1][1]); i++) {
    		DataRow row = new DataRow();
    		// Checkbox columns get "0" when named SELECTED and an empty string otherwise. Other
    		// columns take output values by column name. Only when the flag is not "Y" does a
    		// t_imagetext column read from the key at index 10.
    		for (int j = 0; j < head_info.length; j++) {
    			if (head_info[j][0].equals("Y")) {
    				if (head_info[j][10].equals("")) {
	    				if (head_info[j][3].equals("t_checkbox")) {
							row.addValue(head_info[j][1].equals("SELECTED")?"0":"");
	    				} else {
		    				row.addValue(output.get(head_info[j][1], i));
	    				}
    				} else {
	    				if (head_info[j][3].equals("t_checkbox")) {
							row.addValue(head_info[j][1].equals("SELECTED")?"0":"");
	    				} else {
	    					row.addValue(output.get(head_info[j][1], i));
	    				}
    				}
    				
    			} else {
    				if (head_info[j][3].equals("t_checkbox")) {
						row.addValue(head_info[j][1].equals("SELECTED")?"0":"");
    				} else {
    					if(head_info[j][3].equals("t_imagetext")) {
    						row.addValue(output.get(head_info[j][10], i));
    					} else {
    						row.addValue(output.get(head_info[j][1], i));
    					}
    				}
    			}
    		}
    		
    		gdRes.addRow(row);
    	}
    	return gdRes;
    }
}
