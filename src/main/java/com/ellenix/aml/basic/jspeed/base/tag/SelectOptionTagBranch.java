/*
 * Writes combo-box HTML built by commonUtil.setComboHtmlBranch from the SessionAML object given as
 * an attribute, the initial value and the first entry's word, with no message lookup. The result
 * is printed at end tag.
 */
package com.ellenix.aml.basic.jspeed.base.tag;

import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class SelectOptionTagBranch extends TagSupport {

	private String initValue = null;
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
	
	private String firstComboWord = null;
	public String getFirstComboWord() {
		return firstComboWord;
	}
	public void setFirstComboWord(String firstComboWord) {
		this.firstComboWord = firstComboWord;
	}
	
	private SessionAML sessionAML = null;

	public SessionAML getSessionAML() {
		return sessionAML;
	}
	public void setSessionAML(SessionAML sessionAML) {
		this.sessionAML = sessionAML;
	}
	
	public int doStartTag() throws JspException { 
		return SKIP_BODY; 
	}

	public int doEndTag() throws JspException {

		// Built outside the try, so anything setComboHtmlBranch throws leaves doEndTag; only
		// failures while writing are swallowed.
		String comboHtml = commonUtil.setComboHtmlBranch(sessionAML,initValue, firstComboWord);

		try {
			JspWriter out = pageContext.getOut();
	        out.print(comboHtml);
		}catch(Exception e){};
		
		return EVAL_PAGE;
	}
}
