/*
 * Builds the markup for a group of radio buttons. The codes come either from a JSON array given in
 * cdID, or from a query that uses cdID as its key. An optional extra button with value ALL can be
 * added at the end. The JSON overload reads each setting with optString and passes it on. setup
 * registers the class as "radioel".
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;

import javax.servlet.jsp.PageContext;

import jspeed.base.util.StringHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RadioBtnEL extends AbsEL {
	
	public RadioBtnEL() {}
	public RadioBtnEL(PageContext pageContext) { super(pageContext); }
	
	public String getRadioBtns(String jsonData) {
		JSONObject jsonObj = super.toJSONObject(jsonData);
		
		return getRadioBtns(
				  jsonObj.optString("radioBtnID")
				, jsonObj.optString("cdID")
				, jsonObj.optString("initValue")
				, jsonObj.optString("cssClass")				
				, jsonObj.optString("onClick")				
				, jsonObj.optString("radioAll"));
	}
	
	public String getRadioBtns(String radioBtnID, String cdID, String initValue, String cssClass, String onClick, String radioAll) {
		String html = ""; 
		if(radioBtnID==null || radioBtnID.trim().equals("")) {
			return "<script>alert('"+getHelperMsg("msg_common_00_014", "RadioBtnEL.getRadioBtns 의 radioBtnID 파라미터는 필수 입력 항목 입니다")+"');</script>";
		}
		if(cdID==null || cdID.trim().equals("")) {
			return "<script>alert('"+getHelperMsg("msg_common_00_015", "RadioBtnEL.getRadioBtns 의 cdID 파라미터는 필수 입력 항목 입니다")+"');</script>";
		}
		// With no session the result is empty, but only after both required fields pass their
		// checks.
		if(sessionAML == null) { return html; }
		DataObj cdObj = null;		
		try {
			// A non-blank radioAll is treated as a message key and resolved through getHelperMsg,
			// with the key itself as the fallback text.
			radioAll = ((radioAll==null || radioAll.trim().equals("")) ? radioAll : getHelperMsg(radioAll, radioAll));
			
			// If cdID parses to a JSON array, its items are used directly; a null result from
			// toJSONArray falls through to the database lookup.
			JSONArray cdArr = super.toJSONArray(cdID);
			if(cdArr != null) {
				String btnValue = "";
				String btnWord = "";
				// Every button gets the same id and name, so they form one group. If initValue
				// matches a later button, the first button is checked too; e.g. codes A, B, C with
				// initValue B mark both A and B.
				for(int i=0; i < cdArr.size(); i++) {
					btnValue = cdArr.getJSONObject(i).optString("CODE", "");
					btnWord = cdArr.getJSONObject(i).optString("NAME", "");
					html += "<span><input type='radio' ";
					html += "id='"+radioBtnID+"' ";
					html += "name='"+radioBtnID+"' ";
					html += "value='"+escapeHtml(btnValue)+"' ";
					html += "class='div-cont-box-radio"+ ((cssClass!=null && !cssClass.trim().equals("")) ? " "+cssClass : "") +"' ";
					html += "onClick='"+toFuncStr(onClick)+"' ";
					// the first button and the one matching initValue are marked checked
					html += (!btnValue.equals(initValue) && i != 0) ? "" : "checked ";
					html += "></span><span>"+escapeHtml(btnWord)+"</span>";
				}
			} else {				
				// The code list is looked up with cdID as its only positional parameter; nvl turns
				// null CODE or NAME values into "".
				cdObj = JDaoUtilSingle.getData("AML_00_00_00_00_common_setRadio_NCC92B", new String[] {cdID});
				if(cdObj.getCount("CODE") > 0) {
					String btnValue = "";
					String btnWord = "";
					for(int i=0; i < cdObj.getCount("CODE"); i++) {
						btnValue = StringHelper.nvl(cdObj.getText("CODE", i), "");
						btnWord = StringHelper.nvl(cdObj.getText("NAME", i), "");
						
						html += "<span><input type='radio' ";
						html += "id='"+radioBtnID+"' ";
						html += "name='"+radioBtnID+"' ";
						html += "value='"+escapeHtml(btnValue)+"' ";
						html += "class='div-cont-box-radio"+ ((cssClass!=null && !cssClass.trim().equals("")) ? " "+cssClass : "") +"' ";
						html += "onClick='"+toFuncStr(onClick)+"' ";
						// the first button and the one matching initValue are marked checked
						html += (!btnValue.equals(initValue) && i != 0) ? "" : "checked ";
						html += "></span><span>"+escapeHtml(btnWord)+"</span>";
					}
				}
			}
			// The ALL button comes last and is never pre-checked. A blank onClick becomes void(),
			// and "()" is appended when functionPattern finds no match in the handler text.
			if(radioAll != null && !radioAll.trim().equals("")) {
				html += "<span><input type='radio' ";
				html += "id='"+radioBtnID+"' ";
				html += "name='"+radioBtnID+"' ";
				html += "class='div-cont-box-radio"+ ((cssClass!=null && !cssClass.trim().equals("")) ? " "+cssClass : "") +"' ";
				html += "value='ALL'";
				html += "onClick='"+((onClick==null || onClick.trim().equals("")) ? "void()" : onClick + (functionPattern.matcher(onClick).find() ? "" : "()"))+"' ";
				html += "></span><span>"+radioAll+"</span>";
			}
		}catch (Exception e) {
			// The exception is logged and any buttons already built are still returned.
			Log.logAML(Log.ERROR, getClass(), "getRadioBtns", e);
		}
		return html;
	}
	
	public static void setup(PageContext pageContext) {
		AbsEL.setup("radioel", pageContext, RadioBtnEL.class);
	}
	
	/**
	 * Replaces &, <, >, double and single quotes with entities; null gives "".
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
