/*
 * Servlet filter that makes sure an AML session exists before a request goes on, but only for
 * request paths that match a configured list. Paths not on the list pass straight through. For
 * listed paths, it builds the session object by reflection from a configured class name. When that
 * object reports no login, it runs a login action for a configured user. Exceptions are caught and
 * logged, not rethrown, including any thrown further down the chain.
 */
package com.ellenix.aml.web.filter;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;
import jspeed.websvc.ActionHelper4Java;

public class SessionCheckFilter implements Filter{
	
	public SessionCheckFilter(){
		
	}
	
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void destroy() {

	}
	

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		try{
			HttpServletRequest hReq = (HttpServletRequest)request;
			String queryStr = hReq.getQueryString();
			String requestURI = hReq.getRequestURI();
			if(!StringHelper.isNull(queryStr)){
				requestURI += "?" + queryStr;
			}
			
			// 업무 페이지일 경우 세션을 체크 인 경우 그대로 진행
			if(!isNotAuthPage(hReq.getRequestURI(), PropertyService.getInstance().getProperty("aml.config", "popupNoCheckpage").trim())){
	            chain.doFilter(request, response);
	            return;
	        }

			// aml session 생성
			SessionAML sessionAML_in = (SessionAML)Class.forName(commonUtil.getAMLSessionClassName()).getConstructor(new Class[]{HttpServletRequest.class}).newInstance(new Object[]{hReq});
			
			// A checkLogin() result of "0" means no logged-in user. Any other value, including
			// null, skips the login step.
			if("0".equals(sessionAML_in.checkLogin())){
				//불특정 페이지에서 세션이 없음, 배치에서 팝업 요청 등의 경우에 해당. 설정된 프로퍼티로 세션을 생성한다.
				String isUser = PropertyService.getInstance().getProperty("aml.config", "popupNoCheckpageUser").trim();
				
				String actClass1 = "com.itplus.common.actions.auth.LoginAction";
				// The login input carries the configured user id, an empty password, the DUMMY SSO
				// type, package id 6 and ko-KR as the language. ActionHelper4Java then runs
				// LoginAction with hReq.
				HashMap inHash1 = new HashMap();
				inHash1.put("LOGIN_ID",isUser);
				inHash1.put("USER_PWD" ,"");
				inHash1.put("SSO_TYPE","DUMMY");
				inHash1.put("PKG_ID","6");
				inHash1.put("SESS_LANG_TYPE","ko-KR");
				ActionHelper4Java ws = new ActionHelper4Java();
           		ws.execute(actClass1, inHash1, hReq);
			}
			
			chain.doFilter(request, response);
		}catch(Exception e){
			Log.logAML(Log.ERROR, e);
		}
	}
	
	/**
	 * Returns true when any comma-separated entry of value occurs anywhere in requestURI, by
	 * substring rather than exact match; an empty value returns false. Example: value
	 * "popupA.jsp,/report/" and URI "/aml/report/list.do" give true on the second entry.
	 */
	private boolean isNotAuthPage(String requestURI, String value) {
		boolean result = false;
		
		if("".equals(value)) return result;
		
		String[] basic_array = StringHelper.split(value, ",");
		for(int i = 0; i < basic_array.length; i++){
			if(requestURI.contains(basic_array[i])){
				return true;
			}
		}
		return result;
	}
}
