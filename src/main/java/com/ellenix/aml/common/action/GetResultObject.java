package com.ellenix.aml.common.action;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.aml.server.common.CommonAuth;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.aml.web.AMLContext;

import java.lang.reflect.Method;

/**
 * Subclasses expose public methods that take a DataObj. getResultObject picks one by the name in
 * "methodID" and calls it through reflection.
 */
public abstract class GetResultObject {
	public DataObj dataObj_output = new DataObj();
	
	
	/**<pre>
	* dataObj의 methodID로 지정된 메소드를 찾아 호출하고 그 결과를 리턴
	* 저장, 수정, 삭제, 등록 메소드는 호출 전에 화면 권한을 체크한다
	* @param dataObj
	* @return
	* @throws Exception</pre>
	 */
	public DataObj getResultObject(DataObj dataObj) throws Exception 
	{
		Method method = null;
		String method_name = "";
		String method_name_authCheck = ""; // 권한 체크용
		
		String authCheck ="";; // 권한 체크용
		Class[] class_object = new Class[1]; 

		try {			
			/** AMLContext에 세션값 설정 **/
			AMLContext.set((SessionAML)dataObj.get("SessionAML"));
			class_object[0] = dataObj.getClass();
			method_name = dataObj.getText("methodID");
			// Upper-casing makes the keyword test case-insensitive. Any name containing UPDATE,
			// DELETE, INSERT or SAVE anywhere, e.g. "saveList", goes through the screen permission
			// check.
			method_name_authCheck = method_name.toUpperCase();// 권한 체크용

			// 저장, 수정, 삭제화면일 경우 권한을 체크
			if(method_name_authCheck.indexOf("UPDATE") > -1 || method_name_authCheck.indexOf("DELETE")  > -1|| method_name_authCheck.indexOf("INSERT") > -1 || method_name_authCheck.indexOf("SAVE") > -1  )
			{
					DataObj outputAuth = CommonAuth.checkWinAuth((SessionAML)dataObj.get("SessionAML"), dataObj.getText("pageID"));
					
					authCheck = Util.nvl(outputAuth.getText("U"),"");
					
					// A missing or "N" value for "U" denies access. The caller gets a fresh
					// DataObj with ERRCODE 00001, and the target method is never invoked.
					if("".equals(authCheck) || "N".equals(authCheck))
					{
						dataObj = new DataObj();
						dataObj.put("ERRCODE", "00001");
						dataObj.put("ERRMSG", "권한이 없습니다.");
						return dataObj;
					}
							
			}
			
			// The parameter type is the runtime class of dataObj, so the target must be public and
			// declare exactly that type.
			method = this.getClass().getMethod(method_name, class_object);
		}
		catch (NoSuchMethodException e) {
			throw e;
		}
		catch (SecurityException e) {
			throw e;
		}
		catch (Exception e1) {
			throw e1;
		}


		Object[] params = new Object[1];
		params[0] = dataObj;


		try {
			// The result also stays in the public field dataObj_output until the next call.
			dataObj_output = (DataObj)method.invoke(this, params);
		}
		catch (Exception e2) {
			Log.logAML(Log.ERROR, e2);
			throw e2;
		}


		return dataObj_output;
	}

}
