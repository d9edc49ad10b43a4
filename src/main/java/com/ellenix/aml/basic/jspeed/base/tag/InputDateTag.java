/*
 * Writes a date text box (maxlength 10) and a script that turns it into a jQuery datepicker once
 * the document is ready. The id falls back to the name and is reset after writing. The initial
 * value is normalized by XMLHelper when set.
 */
package com.ellenix.aml.basic.jspeed.base.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import jspeed.base.xml.XMLHelper;

public class InputDateTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	private String name = "";
	private String id = null;
	
	/**
	 * On the first call with no id set, copies name into id, so the input and the datepicker
	 * selector get the same id.
	 */
	public String getId() {
		if(id == null) id = name;
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String setName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	private String initValue = null;

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		this.initValue = XMLHelper.normalize(initValue);
	}

	public InputDateTag() { }
	
	public int doStartTag() throws JspException { return SKIP_BODY; }
	
	public int doEndTag() throws JspException { 
		
		StringBuffer inputDateHtml = new StringBuffer();
		
    	try {
			JspWriter out = pageContext.getOut();

    	    inputDateHtml	.append("<input name='" + name + "' id='"+getId()+"' type='text' class='form-control input_text01' value='"+attrValue(initValue)+"' size='11' maxlength='10' style='width:70px;'/>");    
    	    
    	    inputDateHtml	.append("<script>");
    	    inputDateHtml	.append("$(document).ready(function() {"); 
    	    inputDateHtml 	.append("$('#"+getId()+"').datepicker({\"defaultData\":\"${"+initValue+"}\"});"); 
    	    inputDateHtml	.append("});"); 
    	    inputDateHtml	.append("</script>");

	        out.print(inputDateHtml.toString());

			id = null;
	        
    	}catch(Exception e){};
		
		return EVAL_PAGE;
	}

	/**
	 * Escapes single quotes as &#39; because the value attribute is single-quoted; null yields an
	 * empty value.
	 */
	private static String attrValue(String value) {
		return value == null ? "" : value.replace("'", "&#39;");
	}
}
