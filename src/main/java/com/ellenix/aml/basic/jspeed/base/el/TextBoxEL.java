/*
 * Builds a single text input element from separate settings or from a JSON string, where missing
 * keys become empty strings through optString. Each optional attribute is written only when it is
 * non-blank. setup registers the class as "textboxel".
 */
package com.ellenix.aml.basic.jspeed.base.el;

import javax.servlet.jsp.PageContext;

import net.sf.json.JSONObject;

public class TextBoxEL extends AbsEL {
	public TextBoxEL() {}
	public TextBoxEL(PageContext pageContext) { super(pageContext); }
	
	public String getTextBox(String jsonData) {
		JSONObject jsonObj = super.toJSONObject(jsonData);
		
		return getTextBox(
				  jsonObj.optString("textBoxID")
				, jsonObj.optString("textBoxName")
				, jsonObj.optString("style")
				, jsonObj.optString("cssClass")				
				, jsonObj.optString("value")				
				, jsonObj.optString("onClick")
				, jsonObj.optString("attrs")
				, jsonObj.optString("size")
				, jsonObj.optString("maxlength"));
	}
	
	public String getTextBox(String textBoxID, String textBoxName, String style, String cssClass, String value, String onClick, String attrs, String size, String maxlength) {
		String html = "";
		if(textBoxID == null || textBoxID.trim().equals("")) {
			return "<script>alert('"+getHelperMsg("msg_common_00_016", "TextBoxEL.getTextBox 의 textBoxID 파라미터는 필수 입력 항목 입니다")+"');</script>";
		}
		// With no session the result is empty, but a missing id is still reported as an alert
		// first.
		if(sessionAML == null) { return html; }
		
		html = "<input type='text' ";
		html += "id='"+textBoxID+"' ";
		// A blank textBoxName makes the name fall back to the id, e.g. id "userNm" with no name
		// gives name='userNm'.
		html += "name='"+(textBoxName!=null && !textBoxName.trim().equals("")?textBoxName:textBoxID)+"' ";
		html += ((style!=null && !style.trim().equals(""))? "style='"+style+"' " : "");
		html += ((cssClass!=null && !cssClass.trim().equals(""))? "class='"+cssClass+"' " : "");
		// Only value goes through escapeHtml, and onClick is normalized by toFuncStr; the other
		// settings are written as given.
		html += ((value != null && !value.trim().equals(""))? "value='"+escapeHtml(value)+"' " : "");
		html += ((onClick != null && !onClick.trim().equals(""))? "onClick='"+toFuncStr(onClick)+"' " : "");
		// attrs is inserted unchanged as raw attribute text, e.g. "readonly disabled", padded with
		// spaces on both sides.
		html += ((attrs != null && !attrs.trim().equals(""))? " "+attrs+" " : "");
		html += ((size != null && !size.trim().equals(""))? "size='"+size+"' " : "");
		html += ((maxlength != null && !maxlength.trim().equals(""))? "maxlength='"+maxlength+"' " : "");
		html += ">";
		
		return html;
	}
	
	public static void setup(PageContext pageContext) {
		AbsEL.setup("textboxel", pageContext, TextBoxEL.class);
	}
	
	/**
	 * Replaces &, <, >, double and single quotes with entities so the value fits inside a
	 * single-quoted attribute; null gives "".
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
