/*
 * Acts as a generic dispatcher: it copies request parameters and grid rows into a DataObj, adds
 * language, session objects and user id, checks the session and then XSS through commonUtil, and
 * runs the business class that GetResult picks from classID. The business output is mapped back
 * into the response as grid rows, paging data, extra grids, and a status block built in
 * returnParam and written by genParamHash. After a business run, the call is logged through
 * AMLCommonLogAction. Any exception becomes status 99999 with the localized generic message 0005,
 * and the DataObj is cleared in finally.
 */
package com.ellenix.aml.common.action;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.dao.common.DPUtil;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.server.actions.ExpressAction;
import com.ellenix.express.server.helper.MessageHelper;
import com.itplus.common.server.user.SessionHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import jspeed.base.util.StringHelper;

import kr.co.itplus.jwizard.dataformat.DataSet;

public class DispatcherAction extends ExpressAction {
    public HashMap execute(HashMap inHash) throws Exception {
        getActionLogger().println(128, "INPUT : " + DPUtil.maskParamsForLog(inHash));
        HashMap outHash = new HashMap();
        DataSet gdReq = null;
        DataSet gdRes = null;
        HashMap returnParam = new HashMap();
        HashMap paramCopy = new HashMap();
		String classNm = null;
        DataObj dataObj = new DataObj();
        try {
        	
        	Object gridData = inHash.get("GRID_DATA");
            
            // GRID_DATA may arrive as a jwizard DataSet, which is converted to a list of row maps,
            // or as a List, which is passed through; any other type fails the List cast and ends
            // in the catch block.
            if(gridData instanceof DataSet){
            	 gdReq = (DataSet) inHash.get("GRID_DATA");
                 if(gdReq != null){
                     List arrayList = dataSetToHashMap(gdReq);
                     dataObj.add("gdReq", arrayList);
                 }
            }else{
            	dataObj.add("gdReq", (List)inHash.get("GRID_DATA"));
            }
            
            // Removing GRID_DATA keeps the grid rows out of paramCopy and out of the parameter
            // copy loop below.
            inHash.remove("GRID_DATA");

            // paramCopy holds the request parameters without grid rows and is handed to the log
            // call at the end.
            paramCopy.putAll(inHash);
            // 요청 파라미터를 dataObj 로 복사
            if(inHash != null) {
                Set keySet = inHash.keySet();
                Iterator iter = keySet.iterator();

                while ( iter.hasNext() ) {
                    String key = (String)iter.next();
                    // String values go through StringHelper.evl with "" as the fallback; other
                    // values are copied unchanged.
                    if(inHash.get(key) instanceof String) {
                        dataObj.add(key, StringHelper.evl(inHash.get(key),"") );
                    }
                    else {
                        dataObj.add(key, inHash.get(key) );
                    }
                }
            }

            // dataObj 에 Locale 정보 put...
            dataObj.add("LANG_CD", getLangCD());
            
            // The session helper and its user id go into dataObj for the business class; a missing
            // user id becomes an empty string.
            SessionHelper sess = new SessionHelper (getRequest().getSession()); 
            dataObj.put("SessionHelper", sess);
            dataObj.add("SESS_USER_ID", sess.getUserId() == null ? "" : sess.getUserId().toString());
            // The SessionAML implementation is loaded by reflection from the class name commonUtil
            // supplies, through its constructor that takes the HttpServletRequest.
            SessionAML session = 
                (SessionAML)Class.forName(commonUtil.getAMLSessionClassName())
                .getConstructor(new Class[]{HttpServletRequest.class}).newInstance( new Object[]{getRequest()} );
            dataObj.put("SessionAML", session);
            
            // retCheck ends true only when the session check passes and then the XSS check passes;
            // XSS is not checked after a failed session check.
            boolean retCheck = false;
            // 디스패쳐를 탈 경우 세션, XSS의 공통 처리를 획일화함.
            if(commonUtil.checkSession(dataObj)){
            	retCheck = true;
            }
            
            if(retCheck == true){
           	 if(commonUtil.XSSCheck(dataObj)){
           		 retCheck = true;
           	 }else{
           		 retCheck = false;
           	 }
            }

            // The converted filter replaces the raw FILTER value copied into dataObj; this step
            // runs whether or not the checks passed.
            if(inHash.get("FILTER") != null) {
            	// 파라미터로 받은 GridFilter를 jwizard의 GridFilter로 변환하여 dataObj에 입력한다.
            	dataObj.remove("FILTER");
            	dataObj.add("FILTER", convertGridFilter(inHash));
            }
            
            if(retCheck == true){
            	/* 업무 Class 생성 */
            	GetResult test = new GetResult();
                // getResult resolves classID and stores the class name, so getClassNM() can only
                // be read after this call.
                DataObj dataObj_output = test.getResult(dataObj);
				classNm = test.getClassNM();
				
                // ERRCODE 00000 marks success; any other code goes to the error branch below.
                if(dataObj_output.getText("ERRCODE").equals("00000")) {
                    Object obj_temp = dataObj_output.get("gdRes");
                    // With no gdRes, or an empty string, the request DataSet is echoed back; a
                    // DataSet result is returned as is, and a List result is written under
                    // GRID_DATA as row maps.
                    if(obj_temp == null || obj_temp.equals("")) {
                        gdRes = gdReq;
                    }
                    else {
                        if(obj_temp instanceof DataSet){
                            gdRes = (DataSet) dataObj_output.get("gdRes");
                        }else {
                            List arrayList = (List) obj_temp;
                            HashMap resultMaps[] = (HashMap[])arrayList.toArray(new HashMap[arrayList.size()]);
                           
                            genOutputHash(outHash, resultMaps, "GRID_DATA");
                        }
                    }

                    // GRID_PAGE_DATA, when present, must be a HashMap and is written as a one-row
                    // GRID_PAGE_DATA output.
                    Object gridPageData = dataObj_output.get("GRID_PAGE_DATA");
                    if(gridPageData == null || gridPageData.equals("")) {
                    }
                    else {
                        HashMap pageMaps[] = new HashMap[1];
                        pageMaps[0] = (HashMap)gridPageData;
                        genOutputHash(outHash, pageMaps, "GRID_PAGE_DATA");
                    }

                    returnParam.put("STATUS", dataObj_output.getText("ERRCODE"));
                    returnParam.put("MESSAGE", dataObj_output.getText("ERRMSG"));

                    // A non-empty jsFunction from the business output wins; otherwise the
                    // request's own jsFunction is echoed back.
                    if(dataObj_output.getText("jsFunction") != null && !dataObj_output.getText("jsFunction").equals("")){
                        returnParam.put("jsFunction", dataObj_output.getText("jsFunction"));
                    }
                    else{
                        returnParam.put("jsFunction", dataObj.get("jsFunction"));
                    }
					returnParam.put("WINMSG", dataObj_output.getText("WINMSG"));
                    
                    // 추가 그리드 출력 데이터를 outHash 에 담는다.
                    HashMap extMap = dataObj_output.getExtraGridOutput();

                    // Each extra grid output is written under its own key: DataSets and Lists as
                    // rows (the cast requires an ArrayList), HashMaps as JSON; other types are
                    // skipped.
                    Iterator itor = extMap.keySet().iterator();
                    while(itor.hasNext()){
                    	String key = (String)itor.next();
                    	Object _obj = extMap.get(key);
                    	
                    	if(_obj instanceof DataSet){
                    		genOutputHash(outHash, (ArrayList)dataSetToHashMap( (DataSet) _obj ), key );
                    	}else if(_obj instanceof List){
                    		genOutputHash(outHash, (ArrayList)_obj, key );
                    	}else if(_obj instanceof HashMap){
                    		genOutputHashToJson(outHash, (HashMap)_obj, key );
                    	}
                    	
                    }
                    
                }else {
                	String msg = null;
                	
                	// An ERRMSG containing ORA shows the user the generic localized message 0005,
                	// while MESSAGE still carries the raw ERRMSG; other failures show the business
                	// class's WINMSG.
                	if(dataObj_output.getText("ERRMSG").toString().indexOf("ORA")>-1) {
                		msg = MessageHelper.getInstance().getMessage("0005", dataObj.getText("LANG_CD"), "처리중 오류가 발생하였습니다.");
                	}else{
                		msg = dataObj_output.getText("WINMSG");
                	}
                    returnParam.put("STATUS", dataObj_output.getText("ERRCODE"));
                    returnParam.put("MESSAGE", "AMLExpress Exception:  " + dataObj_output.getText("ERRMSG") );
                    returnParam.put("WINMSG", msg);
                }

                // gdParam 존재시에만 처리
                if(dataObj_output.get("gdParam") != null) {
                    Object temp = dataObj_output.get("gdParam");
                    if ( temp instanceof HashMap ) {
                        HashMap param = (HashMap)dataObj_output.get("gdParam");
                        returnParam.putAll(param);
                    }
                }
                
                // The call is logged only after a business class ran, for success and error codes
                // alike.
                AMLCommonLogAction amlCommonLogAction = new AMLCommonLogAction();
        		amlCommonLogAction.amlLogInsert(session, sess, dataObj, dataObj_output, classNm, paramCopy);

            }else {
                // When a check fails, the status fields are read from dataObj's ERRCODE, ERRMSG
                // and WINMSG.
                returnParam.put("STATUS", dataObj.getText("ERRCODE"));
                returnParam.put("MESSAGE", dataObj.getText("ERRMSG"));
                returnParam.put("WINMSG", dataObj.getText("WINMSG"));
            }

            // gdRes is set only on the success path, so a rejected or failed call returns no
            // GRID_DATA DataSet.
            if(gdRes != null) {
                outHash.put("GRID_DATA", gdRes);
            }

            genParamHash(outHash, returnParam);
        }catch(Exception e) {
            getActionLogger().println(1, this, "DispatcherAction", e);
            String msg = e.toString();
            // For a reflection wrapper, the cause's text is reported instead of the wrapper's own.
            if(e instanceof InvocationTargetException) {
                msg = e.getCause().toString();
            }
            returnParam.put("STATUS", "99999");
            returnParam.put("MESSAGE", "Error: " + msg);
            returnParam.put("WINMSG", MessageHelper.getInstance().getMessage("0005", dataObj.getText("LANG_CD"), "처리중 오류가 발생하였습니다."));
            
            genParamHash(outHash, returnParam);
        }finally {
            // Clearing in finally drops the request data, including the session objects, on every
            // path.
            dataObj.clear();
        }
        getActionLogger().println(128, "OUT PUT : " + outHash);
        return outHash;
    }//실행
    
}
