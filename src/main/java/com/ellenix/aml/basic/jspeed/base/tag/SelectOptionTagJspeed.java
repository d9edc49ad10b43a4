/*
 * Writes combo-box HTML built by commonUtil.setComboHtmlJspeed from gubun, code, initial value and
 * the first entry's word and value. The result is printed at end tag without any message lookup.
 */
package com.ellenix.aml.basic.jspeed.base.tag;

import com.ellenix.aml.server.common.commonUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class SelectOptionTagJspeed extends TagSupport {

	private String gubun = "";
	public String gubun() {
		return gubun;
	}
	public void setGubun(String gubun) {
		this.gubun = gubun;
	}
	
	private String code = null;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Defaults to an empty string rather than null, so an unset attribute reaches
	 * setComboHtmlJspeed as "".
	 */
	private String initValue = "";
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	private String firstComboVal = "";
	public String getFirstComboVal() {
		return firstComboVal;
	}
	public void setFirstComboVal(String firstComboVal) {
		this.firstComboVal = firstComboVal;
	}	
	
	private String firstComboWord = "";
	public String getFirstComboWord() {
		return firstComboWord;
	}
	public void setFirstComboWord(String firstComboWord) {
		this.firstComboWord = firstComboWord;
	}
	
	public int doStartTag() throws JspException { 
		return SKIP_BODY; 
	}

	public int doEndTag() throws JspException {

		// Built outside the try, so anything setComboHtmlJspeed throws leaves doEndTag; only
		// errors while writing are swallowed.
		String comboHtml = commonUtil.setComboHtmlJspeed(gubun,code,initValue,firstComboWord, firstComboVal);
		
		try {
			JspWriter out = pageContext.getOut();
	        out.print(comboHtml);
		}catch(Exception e){};
		
		return EVAL_PAGE;
	}
}
