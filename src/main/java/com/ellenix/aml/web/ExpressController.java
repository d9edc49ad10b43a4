/*
 * Serves /0001.do, the general screen dispatcher. It parses plain or multipart form data into a
 * DataObj, attaches SessionHelper and the configured SessionAML, runs a business call through
 * GetResult when classID and methodID are given, and renders the view mapped to pageID. Multipart
 * uploads are first screened by checkForbidenFile. A disallowed extension returns the page's own
 * view with error 90400. Before rendering, the request is written to the access report, the page
 * is checked against the license, and the call is logged. Any exception returns the error view
 * with ERRCODE and ERRMSG in the model.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.aml.common.Common;
import com.ellenix.aml.common.action.AMLCommonLogAction;
import com.ellenix.aml.common.action.GetResult;
import com.ellenix.aml.server.common.LicenseHelper;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.util.ViewPropertyUtil;
import com.itplus.common.server.user.AccessHandler;
import com.itplus.common.server.user.SessionHelper;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jspeed.base.http.MultipartRequest;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller("AMLExpressController")
public class ExpressController {
	/**
	 * Both overloads pass to Common.requestDataToObject. The boolean it returns chooses between
	 * rendering the page and the "no display information" error view.
	 */
	protected boolean getRequestParam(HttpServletRequest req, DataObj input) throws Exception {
		return Common.requestDataToObject(req, input);
 	}
	
	protected boolean getRequestParam(MultipartRequest req, DataObj input) throws Exception {
		return Common.requestDataToObject(req, input);
	}	

    @RequestMapping("/0001.do")
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response,@RequestParam Map inHash) {
    	response.setHeader("Cache-Control", "no-store");
        response.setHeader("Cache-Control", "no-cache");
        GetResult getResult = new GetResult();
        
    	Map model = new HashMap();
    	
		HttpSession session = request.getSession();
		String sessionID = session.getId();
    	
        boolean result = true;
        MultipartRequest req = null;
        DataObj input = new DataObj();
        
	    try {
    		// indexOf(...) == 0 means the content type starts with multipart/form-data, so a value
    		// with a boundary suffix still matches.
    		if(request.getContentType() != null && request.getContentType().indexOf("multipart/form-data") == 0 ) {
    			
    			// The upload limit is 100 * 1024 * 1024 = 104,857,600 bytes.
    			int uploadFileSize = 100 * 1024 * 1024;
                req = new MultipartRequest(request, uploadFileSize);
                
                result = getRequestParam(req, input);
                // The file check runs after the parameters are parsed, so the rejection view can
                // still use menuID and pageID from the form.
                if(!checkForbidenFile(req)){	// 허용되지 않은 파일 형식
                	model.put("ERRCODE","90400");
                	model.put("ERRMSG","첨부 할 수 없는 파일 형식입니다.");
                	
                	String menuID = Util.nvl(input.getText("menuID"));
        			String pageID = Util.nvl(input.getText("pageID"));

                	model.put("sessionID",sessionID);
                	model.put("menuID",menuID);
               		model.put("pageID",pageID);
               		
            		return new ModelAndView(ViewPropertyUtil.getString(pageID), model);
    			}

    		} else {
                result = getRequestParam(request, input);
    		}
    		
    		String mainID = null;
    		String menuID = null;
    		String pageID = null;
    		String classID = null;
    		String methodID = null;

    		// Both session objects are added before the result test, so GetResult always receives
    		// them.
    		SessionHelper helper = new SessionHelper(request.getSession());
    		input.put("SessionHelper",helper);
    		SessionAML sessionAML = (SessionAML) Class.forName(commonUtil.getAMLSessionClassName()).getConstructor(HttpServletRequest.class).newInstance(request);
    		input.put("SessionAML",sessionAML);
    		
    		if (result) {
    			mainID = Util.nvl(input.getText("mainID"));
    			menuID = Util.nvl(input.getText("menuID"));
    			pageID = Util.nvl(input.getText("pageID"));
    			classID = Util.nvl(input.getText("classID"));
    			methodID = Util.nvl(input.getText("methodID"));
    			
    			// The access report is written before the business call and the license check, so
    			// pages that fail later are still recorded.
    			insertAccessReport(request,helper.getUserId(),pageID);
    			
    			// The business call runs only when both classID and methodID are non-empty.
    			// Otherwise the page renders without an output entry.
    			if(!(classID.equals("") || methodID.equals(""))) {
        			DataObj output = getResult.getResult(input);
        			model.put("output",output);    		
    			}
    			
    			System.out.println("11111111111111111111111===pageID="+pageID);
    			String urlMapView = ViewPropertyUtil.getString(pageID);
    			System.out.println("11111111111111111111111===urlMapView="+urlMapView);
    			
    			// sessionID is put in the model only when a pageID was given.
    			if(!pageID.equals("")){
    				model.put("sessionID",sessionID);
    			}
    			
    			model.put("menuID",menuID);
    			model.put("pageID",pageID);
    			    			
    			// The license check comes after GetResult, so for an unlicensed page the business
    			// call has already run when the exception switches the response to the error view.
    			if(!LicenseHelper.getInstance().isValidPage(pageID)) {
    				throw new Exception("Invalid license");
    			}

    			AMLCommonLogAction amlCommonLogAction = new AMLCommonLogAction();
       		     inHash.put("classNm", "com.ellenix.aml.web.ExpressController");
       		     inHash.put("methodID", "handleRequest");

       		    amlCommonLogAction.amlLogInsert(request, inHash);
    			return new ModelAndView(urlMapView, model);
    		} else {
	    		model.put("ERRCODE","[GetResultAction] 처리중 오류 발생");
	    		model.put("ERRMSG","화면출력 정보가 없습니다.");
	    		return new ModelAndView("error", model);
    		}	    		
	    		
	    }catch(Exception e){
	    	e.printStackTrace();
	    	Log.logAML(Log.ERROR,this,"doExecute",e.getMessage());
	    	model.put("ERRCODE","[GetResultAction] 처리중 오류 발생"); 
	    	model.put("ERRMSG",e.toString());
		    return new ModelAndView("error", model);
	    }
    }
    
    /**
     * Writes a JSP access record with the user id and remote address, but only when AccessHandler
     * has reporting turned on for this pageID.
     */
    protected void insertAccessReport(HttpServletRequest httpRequest, BigDecimal user_id, String pageID) {
		AccessHandler access = AccessHandler.getInstance();
		if(access.isReport("JSP",pageID)) {
			access.insertReport("JSP",pageID,user_id,httpRequest.getRemoteAddr(),httpRequest);
		}	
	}
    
	/**
	 * Returns true when xss_check_YN is not Y. Otherwise it returns false as soon as an attached
	 * name's last three or last four characters, lowercased, do not match an entry in the
	 * comma-separated upload.file list. For example, with the list pdf,xlsx, report.xlsx passes on
	 * xlsx, a.pdf passes on pdf, and report.exe fails. An empty name means no file was attached
	 * and is accepted.
	 */
	protected boolean checkForbidenFile(MultipartRequest req){
		Enumeration efp = req.getAttachNames();
		String uploadfile = PropertyService.getInstance().getProperty("aml.config","upload.file");
		String Filename = "";
		String[] filestr = null;
		int i =0;
		String Active ="";
		String fileChk = "";	// 파일 확장자 체크결과에 대한 변수
		String fileExt = "";
		String fileExt1 = "";
		
		Active = PropertyService.getInstance().getProperty("aml.config","xss_check_YN");
		if ("Y".equals(Active)){
			while (efp.hasMoreElements()){
				Filename = efp.nextElement().toString();
				filestr = req.getParameterValues(Filename);
				for(i=0;i<filestr.length;i++){
					// Each value starts as rejected and must be accepted by one of the tests
					// below.
					fileChk = "N";	// 초기화를 한다.
					fileExt = "";	
					fileExt1 = "";

					if(!filestr[i].equals("")) {	// 파일을 첨부하지 않았을 경우에는 체크 안함.
						// Only the tail is compared, without the dot, so the entry pdf matches
						// both a.pdf and apdf.
						fileExt = filestr[i].substring(filestr[i].length()-3,filestr[i].length()); // 확장자 3자 체크
					} else {
						fileChk = "Y";
					}
					fileExt = fileExt.toLowerCase();
					
					if(!filestr[i].equals("")) {	// 파일을 첨부하지 않았을 경우에는 체크 안함.
						fileExt1 = filestr[i].substring(filestr[i].length()-4,filestr[i].length()); // 확장자 4자 체크	
					} else {
						fileChk = "Y";
					}
					fileExt1 = fileExt1.toLowerCase();
				
					if (check(fileExt,uploadfile)){
						fileChk = "Y";
					}
					
					if (check(fileExt1,uploadfile)){
						fileChk = "Y";
					}
					
					if (!"Y".equals(fileChk)){
						return false;
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}
	/**
	 * Returns true on the first exact, case-sensitive match against one of the comma-separated
	 * entries in basic, and false if none match.
	 */
	public static boolean check(String value, String basic){
		boolean result = false;
		String[] basic_array = StringHelper.split(basic, ",");
		for(int abc=0; abc<basic_array.length; abc++){
			if(value.equals(basic_array[abc])){
				return true;
			}
		}
		return result;
	}
    
}
