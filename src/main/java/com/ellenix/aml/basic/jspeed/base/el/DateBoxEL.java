/*
 * Emits date picker markup: for each box, an empty inline div plus a script that calls
 * setupCalendarDx with the box id and an escaped start date. The four-argument overload joins two
 * boxes with " ~ " to make a range. The JSON overload returns only a configuration alert. setup
 * registers the class as "dtboxel".
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.express.server.helper.MessageHelper;

import javax.servlet.jsp.PageContext;

public class DateBoxEL extends AbsEL {
	
	public DateBoxEL() {}
	public DateBoxEL(PageContext pageContext) { super(pageContext); }
	
	/**
	 * Whatever jsonData holds, this returns a localized configuration alert, looked up through
	 * MessageHelper with the session's LangCD.
	 */
	public String getDateBox(String jsonData) {
		if(jsonData!=null) {
			jsonData.trim().equals("");
		}
		return "<script>alert('"+MessageHelper.getInstance().getMessage("msg_common_00_003", sessionAML.LangCD, "CondEL.getInputDateDx 의 컨피그레이션 값이 올바르지 않습니다.")+"');</script>";
	}
	
	public String getDateBox(String dateBoxID, String dateValue) {
		String html = "";
		// With no session or request, the result is an empty string, and in the range form just "
		// ~ ".
		if(sessionAML == null || request == null) {
			return html;
		}
		
		html += "<div id='"+dateBoxID+"' style='display:inline-block;vertical-align:middle;'></div>";
		
		html += "<script>setupCalendarDx('"+dateBoxID+"','";
		// The date goes inside a single-quoted JavaScript string, so it is escaped; a blank or
		// null date gives ''.
		html += ((dateValue!=null && !dateValue.trim().equals(""))? escapeJsString(dateValue) : "");
		html += "');</script>";
		
		return html;
	}
	
	public String getDateBox(String dateBoxID01, String dateValue01, String dateBoxID02, String dateValue02) {
		String html = "";
		html += getDateBox(dateBoxID01, dateValue01);
		html += " ~ ";
		html += getDateBox(dateBoxID02, dateValue02);
		return html;
	}
	
	public static void setup(PageContext pageContext) {
		AbsEL.setup("dtboxel", pageContext, DateBoxEL.class);
	}
	
	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0; i < s.length(); i++) {
			char c = s.charAt(i);
			if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
