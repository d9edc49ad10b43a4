/*
 * Serves /getXmlResult.do. It copies the request parameters into a DataObj, attaches a session
 * object of the configured class under SessionAML, and runs GetResult. The output's XMLRESULT text
 * is passed to the getXmlResult view. If parameter conversion reports failure, the call is logged
 * through AMLCommonLogAction and the error view is returned. Any exception is logged and also
 * returns the error view, with ERRCODE and ERRMSG set as request attributes rather than model
 * entries.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.common.Common;
import com.ellenix.aml.common.action.AMLCommonLogAction;
import com.ellenix.aml.common.action.GetResult;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller("AMLExpressAsyncController")
public class ExpressAsyncController {
	@RequestMapping("/getXmlResult.do")
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response,@RequestParam Map inHash) {
        GetResult getResult = new GetResult();
        
    	Map model = new HashMap();

    	DataObj input = null;
    	DataObj output = null;

    	try {
    		// The encoding only takes effect if it is set before any parameter is read, so this
    		// must stay ahead of requestDataToObject.
    		request.setCharacterEncoding("UTF-8");	
	        input = new DataObj();
	        
    		if(Common.requestDataToObject(request, input)) {
    			// The session class name comes from configuration and is created by reflection
    			// through its constructor that takes an HttpServletRequest. A missing class or
    			// constructor falls into the catch block.
    			input.put("SessionAML", Class.forName(commonUtil.getAMLSessionClassName()).getConstructor(HttpServletRequest.class).newInstance(request));
    			output = getResult.getResult(input);
    			model.put("XMLRESULT", output.getText("XMLRESULT"));
    			return new ModelAndView("getXmlResult", model);
    		}else {
    			AMLCommonLogAction amlCommonLogAction = new AMLCommonLogAction();
   		     	// classNm and methodID tag the log entry with this handler's name.
   		     	inHash.put("classNm", "com.ellenix.aml.web.ExpressAsyncController");
   		     	inHash.put("methodID", "handleRequest");
   		     	amlCommonLogAction.amlLogInsert(request, inHash);
        	return new ModelAndView("error", model);
    		}	

	    }catch(Exception e){
	    	Log.logAML(Log.ERROR,e);
	    	request.setAttribute("ERRCODE","[GetResultAction] 처리중 오류 발생"); 
		    request.setAttribute("ERRMSG",e.toString());
		    return new ModelAndView("error", model);
	    }
    }
}
