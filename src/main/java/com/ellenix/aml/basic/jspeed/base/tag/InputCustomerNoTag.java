/*
 * Writes one customer-number text box, 14 characters wide and long, built from the tag's
 * attributes. At end tag, blank class, style and type get defaults, then getHtml builds the markup
 * and it is printed. The id falls back to the name and is cleared after each write.
 */
package com.ellenix.aml.basic.jspeed.base.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import jspeed.base.xml.XMLHelper;

public class InputCustomerNoTag  extends TagSupport{

	private static final long serialVersionUID = 1L;

	protected String gubun = "";
	
	public String getGubun() {
		return gubun;
	}

	public void setGubun(String gubun) {
		this.gubun = gubun;
	}
	
	protected String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}	
	
	protected String initValue = "";

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		// The value is normalized by XMLHelper when set, so the getter returns the normalized
		// form, not the raw attribute.
		this.initValue = XMLHelper.normalize(initValue);
	}
	
	protected String class00 = "";

	public String getClass00() {
		return class00;
	}

	public void setClass00(String class00) {
		this.class00 = class00;
	}	
	
	protected String style = "";

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	 protected String type = "";
		
	 public String getType() {
	  return type;
	 }

	 public void setType(String type) {
	  this.type = type;
	 }	
	
	 /**
	  * Appended as-is inside the input tag after the class attribute, so it can carry extra
	  * attributes.
	  */
	 protected String additon = "";

	public String getAdditon() {
		return additon;
	}

	public void setAdditon(String type) {
		this.additon = type;
	}

	public InputCustomerNoTag() { }

	public int doStartTag() throws JspException { 
		return SKIP_BODY; 
	}

	public int doEndTag() throws JspException {
		
		try {
			
		
			if(class00.equals("")) class00="input_text";
			if(style.equals("")) style="ime-mode:disabled;";
	
			if(type.equals("")) type="INT";
			
			JspWriter out = pageContext.getOut();
			
			out.print(getHtml());
			
			// Clearing id makes a reused handler fall back to its name again unless setId is
			// called.
			this.id = null;
			
			
		}catch(Exception e){};
		
		return EVAL_PAGE;
	}

	private String id = null;
	
	public String getId() {
		if(id == null) id = name;
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}	
	
	protected StringBuffer getHtml() {
		StringBuffer html = new StringBuffer();

		html.append("<input type='text'  id='"+  getId() +"' name='"+name+"' style='"+style+"' value = '"+ attrValue(initValue) +"' size='14' maxlength='14' " +
			"class='"+class00+"' "+additon+">");
		return html;
	
	}

	/**
	 * Values sit inside single quotes, so each quote becomes &#39; and null gives an empty string;
	 * e.g. O'Neil becomes O&#39;Neil.
	 */
	private static String attrValue(String value) {
		return value == null ? "" : value.replace("'", "&#39;");
	}
	
}
