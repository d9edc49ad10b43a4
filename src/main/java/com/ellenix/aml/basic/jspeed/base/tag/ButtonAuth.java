package com.ellenix.aml.basic.jspeed.base.tag;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.express.server.helper.MessageHelper;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Renders an authorised button only when the data object's "USE_YN" entry and the entry named by
 * mode are both "Y". Otherwise it writes nothing and the page continues.
 */
public class ButtonAuth extends TagSupport {
    private static final long serialVersionUID = 1L;

	private String titleId;
	private String pageID = "";
	private String id = "";
	private String name = null;
	private String mode = null;
	private String css = "btn btn-xs btn-primary";
	private String icss = "";
	private String show = "";
	private String disable = "N";
	private String function = null;
	
	private DataObj dataObj = null;
	
	public ButtonAuth() { }
	
	public int doStartTag() throws JspException { 

		return SKIP_BODY; 
	}

	public int doEndTag() throws JspException { 
		try {
			JspWriter out = pageContext.getOut();
            String locale = Util.getLangCD(pageContext.getRequest().getLocale().toString());
            
            // If no titleId is given, it is built as pageID + "_" + id. For example, pageID "P01"
            // and id "btnSave" give "P01_btnSave".
            if(titleId == null) titleId = pageID + "_"+ id;

            // The translated text overwrites name, so the label is whatever getMessage returns for
            // titleId and the request locale.
            name = MessageHelper.getInstance().getMessage(titleId, locale, name);
			
			String USE_YN = dataObj.getText("USE_YN"); 

			String auth = dataObj.getText(mode);

			// Only an exact upper-case "Y" in both entries renders the button.
			if(USE_YN.equals("Y") && auth.equals("Y")){
				String str = "<button type='button' onClick=\""+function+"();\" id='"+id+"' class='" + css;
				
				// Closes the class attribute's quote in both branches. With show "N", hidden is
				// appended inside that quote.
				if(show.equals("N")) str = str + " hidden'"; else str = str + "'";
				
				// The bare disabled attribute goes after the closed class attribute.
				if(disable.equals("Y")) str = str + " disabled";
				
				str = str + ">";
				
				if(!"".equals(icss)) str = str + "<i class='" + icss + "' style='margin-right:3px;'></i>";
				
				str = str + name + "</button>";
				out.print(str);
			}

            // Handlers may be reused by the container, so the derived titleId is cleared and
            // rebuilt from pageID and id on the next use.
            titleId = null;
            
		} catch (Exception e) {
			// Any failure is printed to standard output and no button is written, but the rest of
			// the page still renders.
			System.out.println("doEndTag Exception[" + e.toString() + "]");
		}

		return EVAL_PAGE;
	}

	/**
	 * @return the css
	 */
	public String getCss() {
		return css;
	}

	/**
	 * @return the dataObj
	 */
	public DataObj getDataObj() {
		return dataObj;
	}

	/**
	 * @return the disable
	 */
	public String getDisable() {
		return disable;
	}

	/**
	 * @return the function
	 */
	public String getFunction() {
		return function;
	}

	/**
	 * @return the icss
	 */
	public String getIcss() {
		return icss;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

    /**
     * @return the pageID
     */
    public String getPageID() {
        return pageID;
    }

	/**
	 * @return the show
	 */
	public String getShow() {
		return show;
	}

    /**
     * @return the titleId
     */
    public String getTitleId() {
        return titleId;
    }

	/**
	 * @param css the css to set
	 */
	public void setCss(String css) {
		this.css = css;
	}

	/**
	 * @param dataObj the dataObj to set
	 */
	public void setDataObj(DataObj dataObj) {
		this.dataObj = dataObj;
	}

	/**
	 * @param disable the disable to set
	 */
	public void setDisable(String disable) {
		this.disable = disable;
	}

	/**
	 * @param function the function to set
	 */
	public void setFunction(String function) {
		this.function = function;
	}

	/**
	 * @param css the icss to set
	 */
	public void setIcss(String css) {
		this.icss = css;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

    /**
     * @param pageID the pageID to set
     */
    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

	/**
	 * @param show the show to set
	 */
	public void setShow(String show) {
		this.show = show;
	}

    /**
     * @param titleId the titleId to set
     */
    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

	}
