/*
 * Renders an HTML button for a page, shown only when the passed DataObj marks it as in use and
 * grants the permission named by mode. Settings come either as separate arguments or as a JSON
 * config whose ${...} placeholders are first filled from the request through toJSONObject. Every
 * attribute value goes through escapeAttr before it is placed in a single-quoted HTML attribute.
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;

import javax.servlet.jsp.PageContext;

import net.sf.json.JSONObject;

public class BtnEL extends AbsEL{
	
	public BtnEL(){}
	public BtnEL(PageContext pageContext){
		super(pageContext);
	}
	public String getButton(DataObj dataObj, String config){
		JSONObject json = toJSONObject(config);
		// Missing config keys give empty strings, so show and disable then leave the button
		// visible and enabled.
		return getButton(dataObj, json.optString("btnID"), json.optString("cdID"), json.optString("defaultValue"), json.optString("mode"), json.optString("function"), json.optString("cssClass"), json.optString("icssClass"), json.optString("show") , json.optString("disable"));
	}
	
	public String getButton(DataObj dataObj,String btnID, String cdID, String defaultValue, String mode, String function, String cssClass, String icssClass){
		return getButton(dataObj, btnID, cdID, defaultValue, mode, function,cssClass, icssClass, null, null);
	}
	
	public String getButton(DataObj dataObj,String btnID, String cdID, String defaultValue, String mode, String function, String cssClass, String icssClass, String show, String disable){
		String html = "";
		if(btnID == null || btnID.trim().equals("")){
			// A blank btnID returns a script that alerts the helper message msg_common_00_013,
			// using the given text as fallback.
			return "<script>alert('" + getHelperMsg("msg_common_00_013","BtnEL.getButton 의 btnID 파라미터는 필수 입력 항목 입니다") +"');</script>";
		}
		if(sessionAML != null){
			try{
				// Without cdID, the label code is the request's pageID and btnID joined by an
				// underscore, so page P01 and button save give P01_save.
				if(cdID == null || cdID.trim().equals("") ) cdID = request.getAttribute("pageID") + "_" + btnID;
				String btnLabel = BtnText.getText(cdID, sessionAML.LangCD, defaultValue);
				String USE_YN = dataObj.getText("USE_YN");
				String auth	   = dataObj.getText(mode);
				
				// Both flags must be exactly Y. Otherwise the result is an empty string, as it
				// also is with no session or on any exception.
				if(USE_YN.equals("Y") && auth.equals("Y")){
					html += "<button type='button' onClick='" + escapeAttr(toFuncStr(function)) + "' ";
					html += "id='" + escapeAttr(btnID) + "' ";
					// show set to N adds the hidden-true class, and disable set to Y adds the
					// disabled attribute.
					html += "class='" + escapeAttr(cssClass) + ("N".equals(show)? " hidden-true" : "") + "'";
					html += ("Y".equals(disable)? " disabled" : "");
					html += " mode='" + escapeAttr(mode) + "'";
					html += ">";
					html += (icssClass!=null && !icssClass.trim().equals("")? "<i class='" + escapeAttr(icssClass) + "' style='margin-right:3px;'></i>" : "");
					html += btnLabel;
					html += "</button>";
				}
			}catch(Exception e){
				Log.logAML(Log.ERROR, e);
			}
		}
		return html;
	}
	public static void setup(PageContext pageContext){
		setup("btnel", pageContext, BtnEL.class);
	}
	
	private static String escapeAttr(String value){
		// A null value becomes the text null.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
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
