/*
 * Writes a combo box whose HTML comes from commonUtil.setComboHtml, given the sqlID, code, initial
 * value and the first entry's word and value. Before that, firstComboWord is used as a message key
 * and replaced by the MessageHelper text for the request's language code. It is passed as its own
 * third argument.
 */
package com.ellenix.aml.basic.jspeed.base.tag;

import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.express.server.helper.MessageHelper;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class SelectOptionTag extends TagSupport {

	private String sqlID = "";
	public String getSqlID() {
		return sqlID;
	}
	public void setSqlID(String sqlID) {
		this.sqlID = sqlID;
	}
	
	private String code = null;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	private String initValue = null;
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	private String firstComboVal = null;
	public String getFirstComboVal() {
		return firstComboVal;
	}
	public void setFirstComboVal(String firstComboVal) {
		this.firstComboVal = firstComboVal;
	}	
	
	private String firstComboWord = null;
	public String getFirstComboWord() {
		return firstComboWord;
	}
	public void setFirstComboWord(String firstComboWord) {
		this.firstComboWord = firstComboWord;
	}
	
	public SelectOptionTag() { }
	
	public int doStartTag() throws JspException { 
		return SKIP_BODY; 
	}

	public int doEndTag() throws JspException {
		// Any exception from the locale lookup, the message lookup, building the HTML or writing
		// is swallowed. Since printing is the last step, a failure before it writes nothing.
		try {
            String locale = Util.getLangCD(pageContext.getRequest().getLocale().toString());

            // The looked-up text overwrites the field before it is passed to setComboHtml.
            firstComboWord = MessageHelper.getInstance().getMessage(firstComboWord, locale, firstComboWord);
            
			String comboHtml = commonUtil.setComboHtml(sqlID,code,initValue, firstComboWord, firstComboVal);
		
			JspWriter out = pageContext.getOut();
	        out.print(comboHtml);
		}catch(Exception e){};
		
		return EVAL_PAGE;
	}

}
