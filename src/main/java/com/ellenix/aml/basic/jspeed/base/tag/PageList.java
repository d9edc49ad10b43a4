/*
 * Writes an empty div and an inline script. The script defines a JavaScript function named by
 * funName and calls it at once with the server-side totalCount and thisPage. That function works
 * out the page range for the current block and writes First, Previous Block, page number, Next
 * Block and Last links into the div. Each link calls the page function named by funGoPageName with
 * a target page number. A zero pageBlock or rowPerPage and blank image paths are filled from the
 * aml.config properties before the script text is built.
 */
package com.ellenix.aml.basic.jspeed.base.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import jspeed.base.property.PropertyService;

public class PageList  extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	public PageList() { }

	/**
	 * Used both as the div's id and in getElementById inside the generated function, so it must
	 * match a single element on the page.
	 */
	private String object_id = "";
	public String getObject_id() {
		return object_id;
	}
	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	/**
	 * Becomes the name of a global JavaScript function, so the same name used twice on one page
	 * means the later definition replaces the earlier one.
	 */
	private String funName = "";
	public String getFunName() {
		return funName;
	}
	public void setFunName(String funName) {
		this.funName = funName;
	}
	
	/**
	 * Name of a page-side function that takes a 1-based page number; the links only call it, they
	 * do not define it.
	 */
	private String funGoPageName = "";
	public String getFunGoPageName() {
		return funGoPageName;
	}
	public void setFunGoPageName(String funGoPageName) {
		this.funGoPageName = funGoPageName;
	}

	/**
	 * Number of page links shown per block; 0 means read pageBlock from aml.config at end tag.
	 */
	private int pageBlock = 0;
	public int getPageBlock() {
		return pageBlock;
	}
	public void setPageBlock(int pageBlock) {
		this.pageBlock = pageBlock;
	}
	
	/**
	 * Rows per page used to work out the total page count; 0 means read pageRowPerPage from
	 * aml.config.
	 */
	private int rowPerPage = 0;
	public int getRowPerPage() {
		return rowPerPage;
	}
	public void setRowPerPage(int rowPerPage) {
		this.rowPerPage = rowPerPage;
	}
	
	private int totalCount = 0;
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	/**
	 * 1-based current page; the block start is derived from thisPage-1, so 0 or a negative value
	 * gives an out-of-range block.
	 */
	private int thisPage = 0;
	public int getThisPage() {
		return thisPage;
	}
	public void setThisPage(int thisPage) {
		this.thisPage = thisPage;
	}
	
	/**
	 * Blank image paths for the four navigation arrows are replaced from aml.config at end tag.
	 */
	private String firstImage = "";  
	public String getFirstImage() {
		return firstImage;
	}
	public void setFirstImage(String firstImage) {
		this.firstImage = firstImage;
	}
	
	private String prevImage = "";  		
	public String getPrevImage() {
		return prevImage;
	}
	public void setPrevImage(String prevImage) {
		this.prevImage = prevImage;
	}
	
	private String nextImage = "";  		
	public String getNextImage() {
		return nextImage;
	}
	public void setNextImage(String nextImage) {
		this.nextImage = nextImage;
	}
	
	private String lastImage = "";  
	public String getLastImage() {
		return lastImage;
	}
	public void setLastImage(String lastImage) {
		this.lastImage = lastImage;
	}

	public int doStartTag() throws JspException { return SKIP_BODY; }
	
	public int doEndTag() throws JspException { 
		
    	try {
    		
    		// A non-numeric property makes parseInt throw; the catch below then logs it and
    		// nothing is printed. Defaults are stored back into the fields, so a reused handler
    		// keeps them.
    		if(pageBlock==0) pageBlock = Integer.parseInt(PropertyService.getInstance().getProperty("aml.config","pageBlock"));
    		if(rowPerPage==0) rowPerPage = Integer.parseInt(PropertyService.getInstance().getProperty("aml.config","pageRowPerPage"));
  
    		if(firstImage.equals("")) firstImage  = PropertyService.getInstance().getProperty("aml.config","pageFirstImage");
    		if(prevImage.equals(""))  prevImage   = PropertyService.getInstance().getProperty("aml.config","pagePrevImage");
    		if(nextImage.equals(""))  nextImage   = PropertyService.getInstance().getProperty("aml.config","pageNextImage");
    		if(lastImage.equals(""))  lastImage   = PropertyService.getInstance().getProperty("aml.config","pageLastImage");
    		
    	    StringBuffer sb = new StringBuffer();
    	    // The div is written before the script so getElementById finds it when the function
    	    // runs immediately below.
    	    sb.append("<div id='"+object_id+"' style='display:block;'></div>                     \n");
    	    sb.append("<script language='JavaScript'>                                              \n");
    	    sb.append(" /**                                                                        \n");
    	    sb.append("  * 3.3 목록의 하단에 출력할 페이지 이동 html 생성 후   div 객체에 출력                         \n");
    	    sb.append("  * @param     funName        funName                                           \n");
    	    sb.append("  * @param     object_id    화면에 출력할 div 객체 ID                           \n");
    	    sb.append("  * @param     totalCount    전체 검색 건수                                                                                    \n");
    	    sb.append("  * @param     thisPage    현재 페이지 정보                                                                                \n");
    	    sb.append("  */                                                                      \n");
    	    // Declared as page-level globals that the function reads each time it is called, so
    	    // PageList tags on the same page share them.
    	    sb.append(" var pageBlock  = "+ pageBlock +";                                         \n");
    	    sb.append(" var rowPerPage = "+ rowPerPage +";                                        \n");
    	    sb.append(" function "+funName+"(totalCount,thisPage) {                             \n");

    	    // Embedded as single-quoted JavaScript string literals.
    	    sb.append("     var funGoPageName  = '"+ funGoPageName +"';                              \n");
    	    sb.append("     var object_id  = '"+ object_id +"';                                   \n");

    	    sb.append("     var pageHtml = '';                                                     \n");
    	    // With a total of 0 the table is skipped and pageHtml stays empty, so the div is
    	    // cleared.
    	    sb.append("     if (totalCount != 0) {                                                 \n");
    	    // Example: totalCount 235 and rowPerPage 10 give TotPage 24. With thisPage 13 and
    	    // pageBlock 10, StartPage is 11 and EndPage is 20. With thisPage 23, StartPage is 21
    	    // and EndPage 30 is cut back to 24.
    	    sb.append("         var TotPage     = parseInt((totalCount-1)/rowPerPage,10)+1;        \n");
    	    sb.append("         var StartPage     = parseInt((thisPage-1)/pageBlock,10)*pageBlock+1;    \n");
    	    sb.append("         var EndPage     = StartPage+pageBlock-1 ;                             \n");
    	    sb.append("         if( TotPage < EndPage) EndPage = TotPage;                               \n");
    	    sb.append("         pageHtml += \"<table border=0 cellspacing='0' cellpadding='0' width='100%'><tr><td height='10'>&nbsp;</td></tr><tr>\";       \n");
    	    sb.append("         pageHtml += \"<td align='center'><table border=0><tr class='p_number'>\";                                                     \n");
    	    // First and Previous Block are clickable only past the first block. Previous Block
    	    // jumps to StartPage-pageBlock, e.g. from 11 to 1; otherwise the images show without a
    	    // click handler.
    	    sb.append("         if (StartPage > 1) pageHtml += \"<td><img src='"+firstImage+"' align='absmiddle' style='cursor:pointer;' onClick='\"+funGoPageName+\"(1);' title='First'></td>\";     \n");
    	    sb.append("         else pageHtml += \"<td><img src='"+firstImage+"' align='absmiddle' title='First'></td>\";                                                                                                                       \n");
    	    sb.append("         if (StartPage > 1) pageHtml += \"<td><img src='"+prevImage+"' align='absmiddle' style='cursor:pointer;' onClick='\"+funGoPageName+\"(\" + (StartPage-pageBlock) + \");' title='Previous Block'></td>\"; \n");
    	    sb.append("         else pageHtml += \"<td><img src='"+prevImage+"' align='absmiddle' title='Previous Block'></td>\";                                                                                                                        \n");
    	    sb.append("         for( var ii=StartPage ; ii<=EndPage ; ii++ ) {                                                                                                                                                     \n");
    	    sb.append("             pageHtml += \"<td></td>\";                                                                                                                                                                     \n");
    	    // The current page is shown bold in brackets with no click handler; every other page
    	    // in the block calls funGoPageName with its number.
    	    sb.append("             if(ii==thisPage) pageHtml += \"<td><strong>[\" + ii + \"]</strong></td>\";                                                                                                                     \n");
    	    sb.append("             else pageHtml += \"<td><span onClick='\"+funGoPageName+\"(\" + ii + \");' style='cursor:pointer;'>\" + ii + \"</span></td>\";                                                                  \n");
    	    sb.append("         }                                                                                                                                                                                                \n");
    	    sb.append("         pageHtml += \"<td></td>\";                                                                                                                                                                        \n");
    	    // Next Block jumps to EndPage+1, e.g. 20 to 21, and Last jumps to TotPage. Both become
    	    // plain images once EndPage reaches TotPage.
    	    sb.append("         if(EndPage < TotPage) pageHtml += \"<td><img src='"+nextImage+"' align='absmiddle' style='cursor:pointer;' onClick='\"+funGoPageName+\"(\" + (EndPage+1) + \");' title='Next Block'></td>\";    \n");
    	    sb.append("         else pageHtml += \"<td><img src='"+nextImage+"' align='absmiddle' title='Next Block'></td>\";                                                                                                                       \n");
    	    sb.append("         if(EndPage < TotPage)pageHtml += \"<td><img src='"+lastImage+"' align='absmiddle' style='cursor:pointer;' onClick='\"+funGoPageName+\"(\" + (TotPage) + \");' title='Last'></td>\";          \n");
    	    sb.append("         else pageHtml += \"<td><img src='"+lastImage+"' align='absmiddle' title='Last'></td>\";         \n");
    	    sb.append("         pageHtml += \"</tr></table></td></tr></table>\";                      \n");	    
    	    sb.append("     }                                                                         \n");
    	    // Runs even when totalCount is 0, which is how an empty result clears earlier
    	    // navigation.
    	    sb.append("     document.getElementById(object_id).innerHTML = pageHtml;                  \n");
    	    sb.append(" }                                                                              \n");
    	    // The first render uses the server values; page script can call the same function
    	    // again with new counts to redraw the div.
    	    sb.append(" "+funName+"("+totalCount+","+thisPage+");                                      \n");
    	    sb.append("</script>                                                                       \n");
    	    
			JspWriter out = pageContext.getOut();
	        out.print(sb.toString());
    	}catch(Exception e){
    		System.out.println("doEndTag Exception[" + e.toString() + "]");
    	};
		
		return EVAL_PAGE;
	}

}
