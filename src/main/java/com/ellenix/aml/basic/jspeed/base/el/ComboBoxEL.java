/*
 * Builds the HTML option elements for a select box, taking codes and names from a data query. The
 * JSON overload reads each setting with optString, so a missing key arrives as an empty string,
 * and passes them all to the long overload. That overload checks type and target, adds an optional
 * leading option, then runs a fixed query chosen by type and target. Each CODE/NAME row becomes an
 * option. Bad type or target values come back as a script alert, not markup. setup registers the
 * class under the name "comboboxel".
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;

import java.util.HashMap;

import javax.servlet.jsp.PageContext;

import jspeed.base.property.PropertyService;

import net.sf.json.JSONObject;

public class ComboBoxEL extends AbsEL {
	/**
	 * Value of the leading option when firstComboVal is blank.
	 */
	public static final String COMBO_ALL_VAL = "ALL";
	
	public ComboBoxEL() {}
	public ComboBoxEL(PageContext pageContext) { super(pageContext); }
	
	public String getComboOption(String jsonData) {
		JSONObject jsonObj = super.toJSONObject(jsonData);
		
		return getComboOption(
				  jsonObj.optString("type")
				, jsonObj.optString("target")
				, jsonObj.optString("sqlID")
				, jsonObj.optString("condition")
				, jsonObj.optString("initValue")				
				, jsonObj.optString("firstComboWord")
				, jsonObj.optString("firstComboVal")
				, jsonObj.optString("style")
				, jsonObj.optString("cssClass")
				, jsonObj.optString("onChange")
				, jsonObj.optString("attrs"));
	}
	
	public String getComboOption(String type, String target, String sqlID, String condition, 			
								String initValue, String firstComboWord, String firstComboVal,
								String style, String cssClass, String onChange, String attrs) {
		
		String retValue = "";

		if(type==null || type.trim().equals("")) {
			return "<script>alert('"+getHelperMsg("msg_common_00_017", "CombBoxEL.getComboOption 의 type 파라미터는 필수 입력 항목 입니다")+"');</script>";
		}
		if(target==null || target.trim().equals("")) {
			return "<script>alert('"+getHelperMsg("msg_common_00_018", "CombBoxEL.getComboOption 의 target 파라미터는 필수 입력 항목 입니다")+"');</script>";
		}
		// The session check comes after the type and target checks, so a missing type or target
		// still produces an alert even with no session; with no session the result is empty.
		if(sessionAML == null) { return retValue; }
		
		DataObj out = null;
		String[] inputParam = null;

		// Splits condition on commas into positional query parameters, e.g. "A,B" gives {"A","B"};
		// a blank condition leaves inputParam null.
		if(condition!=null && !condition.trim().equals("")) {
			inputParam = condition.split(",");
		}

		// The leading option is added before the query runs, so it always comes first and stays in
		// the result even if the query later throws.
		if(firstComboWord!=null && !firstComboWord.trim().equals("")) {
			retValue += "<option value='"+((firstComboVal!=null && !firstComboVal.trim().equals(""))? escapeHtml(firstComboVal) : COMBO_ALL_VAL)+"' >"+firstComboWord+"</option>\n";
		}
		
		try {
			if(type.equals("jspeed")) {
				
				HashMap<Object,Object> inputParamMap = new HashMap<Object,Object>();
				// For role and group lists the only query input is PKG_ID, read from the
				// aml.config property set.
				inputParamMap.put("PKG_ID", PropertyService.getInstance().getProperty("aml.config", "PKG_ID"));
				
				if(target.equalsIgnoreCase("c_role")) {
					out = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_jspeed_C_ROLE", inputParamMap);
				} else if(target.equalsIgnoreCase("c_group")) {
					out = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_jspeed_C_GROUP", inputParamMap);
				} else if(target.equalsIgnoreCase("c_cd")) {
					// The code list query takes two positional values: the default language type,
					// and the whole condition string without splitting.
					String langType = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
					String input = condition;
					out = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_jspeed_C_CD", new String[]{langType, input});
				} else {
					return "<script>alert('"+getHelperMsg("msg_common_00_020", "CombBoxEL.getComboOption 의 target(="+target+") 파라미터 값을 인식할 수 없습니다", new String[]{target})+"');</script>";
				}
			} else if(type.equals("normal")) {
				if(target==null || target.trim().equals("")) {
					if(sqlID!=null && !sqlID.trim().equals("")) {
						out = JDaoUtilSingle.getData(sqlID, inputParam);						
					}
				}else {				
					// "common" is the only target accepted for the normal type; its query gets the
					// comma-split condition values.
					if(target.equals("common")) {
						out = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_NCC92B", inputParam);
					} else {
						return "<script>alert('"+getHelperMsg("msg_common_00_020", "CombBoxEL.getComboOption 의 target(="+target+") 파라미터 값을 인식할 수 없습니다", new String[]{target})+"');</script>";
					}
				}
				
			} else {
				return "<script>alert('"+getHelperMsg("msg_common_00_019", "CombBoxEL.getComboOption 의 type(="+type+") 파라미터 값을 인식할 수 없습니다", new String[]{type})+"');</script>";
			}
			
			// Null CODE or NAME cells become "". An option is marked selected when initValue
			// equals its code exactly; e.g. initValue "02" with codes 01 and 02 selects the
			// second.
			if(out.getCount("CODE") > 0) {
				String cdValue = "";
				String cdWord = "";
				
				for(int i=0; i < out.getCount("CODE"); i++) {
					if((cdValue=out.getText("CODE", i))==null) cdValue="";
					if((cdWord=out.getText("NAME", i))==null) cdWord="";
					
					retValue += "<option value='"+escapeHtml(cdValue)+"' "+((initValue.equals(cdValue))?"selected":"")+" >"+escapeHtml(cdWord)+"</option>\n";
				}
			}
		}catch (Exception e) {
			// Only the exception message is logged, and whatever was already built in retValue is
			// returned.
			Log.logAML(Log.ERROR, new ComboBoxEL(), "getComboOption", e.getMessage());
		}
		
		return retValue;
	}
	
	public static void setup(PageContext pageContext) {
		AbsEL.setup("comboboxel", pageContext, ComboBoxEL.class);
	}
	
	/**
	 * Replaces &, <, >, double and single quotes with entities, e.g. a'b becomes a&#39;b; null
	 * gives "".
	 */
	private static String escapeHtml(String s) {
		if(s == null) return "";
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
