/*
 * Runs the login check that the browser reaches directly. It builds the configured session class
 * by reflection and logs the user out when that session's checkLogin returns "1". Otherwise it
 * decrypts the posted login data into a parameter map, starts a fresh HTTP session and runs the
 * login action. It then copies configuration values into session attributes and either redirects
 * to the main page or hands the response to registered after-login listeners. The listener
 * registry is static, so registrations made through either add method apply to every instance and
 * every request.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.aml.basic.jspeed.base.util.PSUtil;
import com.ellenix.aml.dao.common.MDaoUtil;
import com.ellenix.aml.server.common.CommonUtils;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.web.SecureUtil;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.event.EventListenerList;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;
import jspeed.websvc.ActionHelper4Java;

/**
 * LoginCheckServlet
 * 인증 체크하도록 만들어진 서블릿
 * 암호화된 사용자 로그인 정보를 복호화하여 처리.
 * Exception 발생 시 브라우저에 alert 처리.
 */

public class LoginCheckServlet extends HttpServlet {
	private static final long serialVersionUID = 6186771871529120214L;

	/**
	 * Both listener types share this one static list and are told apart by class key, so a
	 * registration lasts for the life of the class, not of one servlet instance.
	 */
	private static EventListenerList eventList = new EventListenerList();
	
	/**
	 * Registers a listener that runs after a successful login and returns how many after-login
	 * listeners are now registered. Once any is registered, service no longer redirects to the
	 * main page itself, so the listeners must write or redirect the response.
	 */
	public static int addLoginCheckAfterListener(LoginCheckAfterListener listener) {
		eventList.add(LoginCheckAfterListener.class, listener);
		return eventList.getListenerCount(LoginCheckAfterListener.class);
	}
	
	/**
	 * Exception 발생 시 브라우저에 처리할 Listener
	 * @param listener
	 * @return 등록된 Listener 수
	 */
	public static int addLoginCheckExceptionListener(LoginCheckExceptionListener listener) {
		eventList.add(LoginCheckExceptionListener.class, listener);
		return eventList.getListenerCount(LoginCheckExceptionListener.class);
	}
	
	/**
	 * 인증 여부 체크해서 브라우저에서 직접 이동되는 서비스.
	 * 로그인 후 및 로그인 시 Exception 발생 시 위에서 등록한 Listener들로 처리함.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Every redirect appends a page ID to this prefix, e.g. context "/aml" gives
		// "/aml/0001.do?pageID=AML_00_01_01_01".
		String path = request.getContextPath() + "/0001.do?pageID=";
		try {
			// The class named by CommonUtils must have a public constructor that takes
			// HttpServletRequest; any reflection failure lands in the outermost catch, which
			// redirects to the login page.
			SessionAML sessionAML = 
				(SessionAML) Class.forName(CommonUtils.getAMLSessionClassName())
					.getConstructor(new Class[]{HttpServletRequest.class}).newInstance(new Object[]{request});
			
			// checkLogin 결과가 "1"이면 로그아웃 처리 함.
			if("1".equals(sessionAML.checkLogin())){
				sessionAML.logout();
				response.sendRedirect(path + "AML_00_01_01_01");
			} else {
				// A missing, empty or whitespace-only LOGIN_ID is treated the same by the check
				// below.
				String strUserId = StringHelper.evl(request.getParameter("LOGIN_ID"), null);
			
				if(strUserId == null || strUserId.trim().equals("")) {
					// LOGIN_ID 없이 직접 접근 시 로그인 페이지로 이동
					response.sendRedirect(path + "AML_00_01_01_01");
				} else {
					// Failures here that arise outside the inner login block, such as in
					// decryption, are only logged, and no response is written.
					try {
						HashMap<Object,Object> param = new HashMap<Object,Object>();

						// 암호화 정보를 복호화
						new SecureUtil().decrypt(request, param);
					
						// The property supplies the package ID, and the literal is used only when
						// "aml.config" has no PKG_ID entry.
						param.put("PKG_ID", PropertyService.getInstance().getProperty("aml.config","PKG_ID","6"));
						param.put("CLIENT_TYPE", "AML");
						param.put("SESS_LANG_TYPE", Util.getLangCD(request.getLocale().toString()));
						
						//로그인 처리
						ActionHelper4Java actionHelper = new ActionHelper4Java();
						try {
							// The old session is invalidated before a new one is created, so
							// attributes set by the login action and by setupProperty go into the
							// new session; its ID is passed to the action as a request attribute.
							request.getSession().invalidate();
							request.setAttribute("sessionID", request.getSession(true).getId());
							actionHelper.execute("com.itplus.common.actions.auth.LoginAction", param, request);
							
							//로그인 후 공통 처리
							setupProperty(request);

							//비밀번호 변경화면현황을 정책에 맞게끔
							int CHANGE_PWD_TYPE = 0;
							// A non-numeric CHANGE_PWD_TYPE leaves the value at 0 instead of
							// failing the login.
							try{
								CHANGE_PWD_TYPE = Integer.parseInt(PSUtil.getProperty("aml.config", "CHANGE_PWD_TYPE","0"));
							} catch (NumberFormatException e){
							}
							request.getSession().setAttribute("CHANGE_PWD_TYPE", CHANGE_PWD_TYPE);
							
							// The switch has only a default branch, so every policy value takes
							// the same path; the value matters only through the session attribute
							// set above.
							switch(CHANGE_PWD_TYPE){
								default : 
									//직원 비밀번호 마지막 변경 일시
		                            MDaoUtil mdao = new MDaoUtil();
		                            DataObj result = mdao.getData("AML_00_01_01_02.getCheckPwdChange", param);
		            				// CHANGE_PWD_DATE is stored only when the query returned rows
		            				// and DETAIL is non-blank, so pages must treat a missing
		            				// attribute as no recorded change.
		            				String CHANGE_PWD_DATE = result.getText("DETAIL");
		            				if(result.size() > 0 && (CHANGE_PWD_DATE != null && !"".equals(CHANGE_PWD_DATE.trim()))) {
		            					request.getSession().setAttribute("CHANGE_PWD_DATE", CHANGE_PWD_DATE);
		            				}
		            				mdao.close();
									
									// 추가 처리가 필요한 경우에 사용.
									if (eventList.getListenerCount(LoginCheckAfterListener.class) > 0) {
										for(LoginCheckAfterListener listener : eventList.getListeners(LoginCheckAfterListener.class)) {
											listener.processListener(path, param, response);
										}
									} else {
										response.sendRedirect(path + "main");
									}
									
							}
						} catch (Exception e) {
							// param.get("LOGIN_ID") comes from the decrypted map; if decryption
							// put no LOGIN_ID there, toString throws and the outer catch only logs
							// it.
							Log.logAML(Log.ERROR, e);
							// 로그인 실패 정보 기록
							sessionAML.loginInfoSuccessFail("N",request, param.get("LOGIN_ID").toString());
							response.setContentType("text/html; charset=UTF-8");
							response.getWriter().println("<script src='"+path + PropertyService.getInstance().getProperty("aml.config", "JQUERY_PATH","/Kernel/ext/devx/19.2/js/jquery.min.js")+"'></script>");
							
							// 추가 처리가 필요한 경우에 사용.
							for(LoginCheckExceptionListener listener : eventList.getListeners(LoginCheckExceptionListener.class)) {
								// Exception listeners write to the response after the jQuery tag
								// and before the alert script, so their output comes first in the
								// page.
								listener.processListener(path, e, response);
							}
							
							// 브라우저 alert창 처리 (메시지를 JavaScript 문자열로 이스케이프)
							response.getWriter().println("<script>if(!alert('"+e.getMessage().replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C").replaceAll(System.getProperty("line.separator", "\r\n"), "\\\\n")+"')){document.location.href='"+path+"logout';};</script>");
							// Returning here ensures nothing else is written after the alert
							// script.
							return;
						}
					} catch (Exception e) {
						Log.logAML(Log.ERROR, e);
					}
				}
			}
		} catch (Exception e) {
			// Reflection failures and logout-path failures end on the login page.
			Log.logAML(Log.ERROR, e);
			response.sendRedirect(path + "AML_00_01_01_01");
		}
	}

	/**
	 * Copies display and security settings from "aml.config" into string session attributes, using
	 * the literal defaults when a key is absent. The security-header keys default to "" here,
	 * while SecurityFilter reads the same keys with its own non-empty defaults when it sets the
	 * actual headers.
	 */
	public void setupProperty(HttpServletRequest request){
		// 타계열사 감시정보 조회 허가여부
		String OVERLAY_USE_YN  = PSUtil.getProperty("aml.config","OVERLAY_USE_YN","N");
		request.getSession().setAttribute("OVERLAY_USE_YN", OVERLAY_USE_YN);
		
		// 그리드 Empty 데이터를 NULL로 교체 여부
		String EMPTY_TO_NULL  = PSUtil.getProperty("aml.config","EMPTY_TO_NULL","N");
		request.getSession().setAttribute("EMPTY_TO_NULL", EMPTY_TO_NULL);
		
		// totalCountRecords 이용 여부
		String GRID_TOTAL_COUNT_YN  = PSUtil.getProperty("aml.config","GRID_TOTAL_COUNT_YN","N");
		request.getSession().setAttribute("GRID_TOTAL_COUNT_YN", GRID_TOTAL_COUNT_YN);
		// 코드성(과 마스킹정보) 그리드 셀 편집 수정 처리 여부
		String GRID_CELL_EDIT_DISP_YN  = PSUtil.getProperty("aml.config","GRID_CELL_EDIT_DISP_YN","N");
		request.getSession().setAttribute("GRID_CELL_EDIT_DISP_YN", GRID_CELL_EDIT_DISP_YN);
		// 코드성(과 마스킹정보) 그리드 셀 편집 처리 형태
		String GRID_CELL_EDIT_DISP_TYPE  = PSUtil.getProperty("aml.config","GRID_CELL_EDIT_DISP_TYPE","H");
		request.getSession().setAttribute("GRID_CELL_EDIT_DISP_TYPE", GRID_CELL_EDIT_DISP_TYPE);
		// 엑셀 다운로드 시 마스킹 정보 처리
		String EXCEL_MASK_YN  = PSUtil.getProperty("aml.config","EXCEL_MASK_YN","N");
		request.getSession().setAttribute("EXCEL_MASK_YN", EXCEL_MASK_YN);
		// CSV 인코딩
		String CSV_ENCODING  = PSUtil.getProperty("aml.config","CSV_ENCODING","undefined");
		request.getSession().setAttribute("CSV_ENCODING", CSV_ENCODING);
		// 그리드 스크롤바 표시 여부
		String GRID_SHOW_SCROLL_BAR  = PSUtil.getProperty("aml.config","GRID_SHOW_SCROLL_BAR","onScroll");
		request.getSession().setAttribute("GRID_SHOW_SCROLL_BAR", GRID_SHOW_SCROLL_BAR);
		// 그리드 체크박스 표시 모드
		String SHOW_CHECKBOXES_MODE  = PSUtil.getProperty("aml.config","SHOW_CHECKBOXES_MODE","always");
		request.getSession().setAttribute("SHOW_CHECKBOXES_MODE", SHOW_CHECKBOXES_MODE);
		// 게시판 이미지 여부
		String BOARD_IMAGE_YN  = PSUtil.getProperty("aml.config","BOARD_IMAGE_YN","Y");
		request.getSession().setAttribute("BOARD_IMAGE_YN", BOARD_IMAGE_YN);
		// 비밀번호 변경화면 건너뛰기 정책
		String CHANGE_PWD_SKIP  = PSUtil.getProperty("aml.config","CHANGE_PWD_SKIP","REPETITION");
		request.getSession().setAttribute("CHANGE_PWD_SKIP", CHANGE_PWD_SKIP); 
		// Content-Security-Policy
		String CONTENT_SECURITY_POLICY  = PSUtil.getProperty("aml.config","CONTENT_SECURITY_POLICY","");
		request.getSession().setAttribute("CONTENT_SECURITY_POLICY", CONTENT_SECURITY_POLICY);
		// X-Content-Type-Options
		String X_CONTENT_TYPE_OPTIONS  = PSUtil.getProperty("aml.config","X_CONTENT_TYPE_OPTIONS","");
		request.getSession().setAttribute("X_CONTENT_TYPE_OPTIONS", X_CONTENT_TYPE_OPTIONS);
		// X-XSS-Protection
		String X_XSS_PROTECTION  = PSUtil.getProperty("aml.config","X_XSS_PROTECTION","");
		request.getSession().setAttribute("X_XSS_PROTECTION", X_XSS_PROTECTION);
		// Strict-Transport-Security
		String STRICT_TRANSPORT_SECURITY  = PSUtil.getProperty("aml.config","STRICT_TRANSPORT_SECURITY","");
		request.getSession().setAttribute("STRICT_TRANSPORT_SECURITY", STRICT_TRANSPORT_SECURITY);
		// 암호화 예외 권한(역할)
		String EXCEPT_ROLES_FIELD_CIPHER_MASK  = PSUtil.getProperty("aml.config","EXCEPT_ROLES_FIELD_CIPHER_MASK","");
		request.getSession().setAttribute("EXCEPT_ROLES_FIELD_CIPHER_MASK", EXCEPT_ROLES_FIELD_CIPHER_MASK);
		
	}
}
