/*
 * Wraps one HTTP session for AML pages and exposes the logged-in user's attributes, either from
 * plain session attributes or through a SessionHelper bound to the same session. Each constructor
 * registers that helper with AMLContext. checkLogin checks for a login ID and stores the workflow
 * group ID, and checkLoginWin turns a failed check into a redirect script. loginInfoSuccessFail
 * audits login attempts through MDaoUtil, and roleIPCheck limits a role to listed IP addresses.
 */
package com.ellenix.aml.user;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.aml.dao.common.MDaoUtil;
import com.ellenix.aml.dao.common.MDaoUtilSingle;
import com.ellenix.aml.web.AMLContext;
import com.ellenix.express.server.helper.MessageHelper;
import com.itplus.common.server.user.SessionHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class SessionAML {

	public boolean debug = true;

	SessionHelper helper;
	public HttpServletRequest req;
	public HttpServletResponse res;
	public HttpSession session;
	public PropertyService propService = PropertyService.getInstance();;
	public String LangCD;
	public String SESSION_ID;
	public String ENO_IP;
	
	/**
	 * Extra values for this instance, created on the first setAdditInfo call. They are not stored
	 * in the session, so they are lost with this object.
	 */
	private LinkedHashMap<Object, Object> additInfoStore;

	
	/**
	 * Read per instance from aml.config; only "Y" turns on login auditing.
	 */
	String loginSuccFail  = PropertyService.getInstance().getProperty("aml.config", "AMLloginSuccFail");
	
	/**
	 * <code>SessionAML</code>'s constructor
	 *
	 * @param req
	 * @param res
	 */
	public SessionAML(HttpServletRequest req, HttpServletResponse res){
		this.req = req;
		this.res = res;
		session = req.getSession();
		// Language code derived from the client's locale via Util.getLangCD.
		LangCD = Util.getLangCD(req.getLocale().toString());
		// session id without its last character
		SESSION_ID = session.getId().substring(0, session.getId().length()-1);
		ENO_IP = req.getRemoteAddr();
		this.helper = new SessionHelper(req.getSession());
		
		// Registers the helper with AMLContext on every construction.
		AMLContext.set(helper);
	}
	
	/**
	 * The response stays null with this constructor.
	 */
	public SessionAML(HttpServletRequest req){
		this(req, null);		
	}
	
	/**
	 * Only the session is bound here, so req, LangCD and ENO_IP stay null. roleIPCheck,
	 * checkLoginWin and the default branch of loginInfoSuccessFail need one of the request
	 * constructors.
	 */
	public SessionAML(HttpSession session){
		this.session = session;
		SESSION_ID = session.getId().substring(0, session.getId().length()-1);		
		
		this.helper = new SessionHelper(session);
		AMLContext.set(helper);
	}
	
	public Object getAdditInfo(Object key) {
		return additInfoStore == null ? null : additInfoStore.get(key); 
	}
	public LinkedHashMap<Object,Object> getAdditInfoStore() {
		return additInfoStore;
	}
	public String getsAML_PORTAL_GUBUN() {
		return getSessionKey("AML_PORTAL_GUBUN");
	}

	/**
	 * checkLogin
	 *
	 * @return
	 */
	public String checkLogin() {
		// The result is "1" when a login ID exists, otherwise "0".
		String resultBoolean = "0";
		StringBuffer strBuf = new StringBuffer();
		final String   separator = ".";
		
		try{
			if( getsAML_LOGIN_ID()  != null && !"".equals(getsAML_LOGIN_ID()) ) {
				
					resultBoolean = "1";
					
					// 업무 그룹 아이디 값을 session으로 등록처리함.
					strBuf.append(getSessionHelper().getDeptId());
					// The group ID is the department ID and the role ID joined by a dot and parsed
					// as one number, e.g. department 12 and role 3 give 12.3. A parse failure is
					// only logged, and the result stays "1" because it was set first.
					strBuf.append(separator);
					strBuf.append(getsAML_ROLE_ID());
					
					session.setAttribute("WF.WorkParam.WF_GROUP_ID", new BigDecimal[]{new BigDecimal(strBuf.toString())});
					
			}
		}catch(Exception e){
			Log.logAML(Log.ERROR, e);
		}
		return resultBoolean;
	}
	

	
	// records a login success/failure when AMLloginSuccFail is "Y"
	public void loginInfoSuccessFail(String flag, HttpServletRequest request  , String lgoin_id){
		MDaoUtil mDao = null;
		HashMap param = new HashMap();
		
		try{
			mDao = new MDaoUtil();
			
				// Nothing is written unless AMLloginSuccFail is "Y", but the DAO is still opened
				// and closed.
				if( (loginSuccFail != null && "Y".equals(loginSuccFail)) ) {
					
					// An explicit non-blank ID is recorded with the given request's address and a
					// blank name. Otherwise the session user's ID and name and this object's
					// request are used.
					if( lgoin_id != null && !"".equals(lgoin_id.trim())  ) {
						
						param.put("LOGIN_ID"    	, lgoin_id  );
						param.put("USER_IP"     , request.getRemoteAddr() ); 
						param.put("USER_NM"     , "" );
						param.put("LOGIN_SUS_YN", flag);
						param.put("SYS_NM"      , "AMLExpress") ;
					
					} else{
						
						param.put("LOGIN_ID"    	, getsAML_LOGIN_ID()  );
						param.put("USER_IP"     , getRequest().getRemoteAddr() ); 
						param.put("USER_NM"     , getsAML_USER_NAME() );
						param.put("LOGIN_SUS_YN", flag);
						param.put("SYS_NM"      , "AMLExpress") ;
						
					}
					
					// The row is written in its own transaction. Any failure is logged and rolled
					// back, and the DAO is closed in finally either way.
					mDao.begin();
					
					mDao.setData("AML_00_LoginInfo_SuccessFail" , param);
					mDao.commit();
					
				}
			
			}catch(Exception e){
				Log.logAML(Log.ERROR, e);
				e.printStackTrace();
				try{if (mDao != null) mDao.rollback();}catch (Exception unex) {}
			}finally{
				try{if (mDao != null) mDao.close();}catch(Exception e){}
			}
	}	

	/**
	 * roleIPCheck
	 *
	 * @return
	 */
	public String roleIPCheck(String roleID) {
		String roleIPCheck = "0";
		String userIP = "";
		
		// This is read outside the try, so a null request throws instead of returning "0".
		userIP = getRequest().getRemoteAddr();
		
		try{
			new MDaoUtilSingle();
			HashMap param = new HashMap();
			DataObj obj = new DataObj();
			
			int i = 0;

			// The result is "1" only when the session role equals roleID and the client address
			// equals some CD_NM in AML_00_IPCheckList. Any other role returns "0" at once.
			if(getsAML_ROLE_ID().equals(roleID)) {
				obj = MDaoUtilSingle.getData("AML_00_IPCheckList", param);
				
				for(i = 0; i < obj.getCount(); i++) {
					if(obj.get("CD_NM",i).equals(userIP)) {
						roleIPCheck = "1";
					}
				}
			} else {
				return roleIPCheck;
			}
		}catch(Exception e){
			Log.logAML(Log.ERROR, e);
		}
		return roleIPCheck;
	}
	
	/**
	 * checkLoginWin
	 *
	 * @return
	 */
	public String checkLoginWin() {
		// Logged-in users get an empty string. Otherwise a script sends the opener's top window,
		// or this window's top, to the context root and closes a popup.
		StringBuffer sb = new StringBuffer(64);
		sb.append("");
		String check = checkLogin();
		if (!"1".equals(check)){
			String path = req.getContextPath();
			sb.append("<script language='javascript'> \n");
			if ("2".equals(check)){
				sb.append("  alert('" + MessageHelper.getInstance().getMessage("0027", LangCD, "사용자가 다른곳에서 로그인 되었습니다. \n로그아웃 처리합니다.") + "'); \n");
			}
			sb.append("  if(opener) { ");
			sb.append("    if(parent) {");
			sb.append("      opener.parent.top.document.location='" + path  + "/';window.close();");  // 부모창의 parent.top
			sb.append("    } else {");
			sb.append("      opener.top.document.location='" + path +  "/';window.close(); }");        // 부모창의 top
			sb.append("  } else {");
			sb.append("    if(parent) {");
			sb.append("      parent.top.document.location='" + path +  "/';"); // 본인창의 parent.top
			sb.append("    } else {");
			sb.append("      top.document.location='" + path +  "/'; }");     // 본인창의 top
			sb.append("  } \n");
			sb.append("</script>");
		}
		return sb.toString();
	}

	/**
	 * getsAML_BDPT_CD
	 *
	 * @return
	 */
	public String getsAML_BDPT_CD() {
		return getSessionKey("AML_BDPT_CD");
	}

	/**
	 * getsAML_LOGIN_ID
	 *
	 * @return
	 */
	public String getsAML_LOGIN_ID() {
		// Any NullPointerException while reading the helper becomes null, as in the other
		// helper-backed getters.
		try {
			return helper.getLoginId();
		}
		catch(NullPointerException npe) {
			return null;
		}
	}
	public String getsAML_MASTER_BRANCH() {
		return getSessionKey("AML_MASTER_BRANCH");
	}

	public void setAML_MASTER_BRANCH(String val) {
		session.setAttribute("AML_MASTER_BRANCH", val);
	}

	/**
	 * getsAML_ROLE_ID
	 *
	 * @return
	 */
	public String getsAML_ROLE_ID() {
		return getSessionKey("AML_ROLE_ID");
	}

	public void setAML_ROLE_ID(String val) {
		session.setAttribute("AML_ROLE_ID", val);
	}

	public String getsAML_ROLE_NAME() {
		return getSessionKey("AML_ROLE_NAME");
	}

	public void setAML_ROLE_NAME(String val) {
		session.setAttribute("AML_ROLE_NAME", val);
	}

	public String getsAML_USER_NAME() {
		try {
			return helper.getUserName();
		}
		catch(NullPointerException npe) {
			return null;
		}
	}

	public CacheResultSet getOffDuty(){
		// The result set is kept in the session and shared. initRow is called on it before it is
		// handed out, and null is returned when none is stored.
		CacheResultSet rs = (CacheResultSet) session.getAttribute("AML_OFF_DUTY");
		if (rs != null){
			rs.initRow();
		}
		return rs;
	}
	
	public Object getOffDutyUserId(){
		return session.getAttribute("AML_OFF_DUTY_USER_ID");
	}
	
	public Object getOffDutyUserNm(){
		return session.getAttribute("AML_OFF_DUTY_USER_NM");
	}
	
	public HttpServletRequest getRequest() {
		return req;
	}
	public HttpSession getSession() {
		return session;
	}
	public SessionHelper getSessionHelper() {
		return helper;
	}
	public String getSessionKey(String key) {
		// Session-attribute getters go through StringHelper.evl with an empty default.
		return StringHelper.evl(session.getAttribute(key), "");
	}
	public boolean isXMLFileReporter() {
			
		// Role ID "4" marks the XML file reporter role.
		if("4".equals(getsAML_ROLE_ID())) {	
				return true;
		}
		return false;
	}

	public void logout() {
		// After invalidation, any session attribute access through this object throws
		// IllegalStateException.
		session.invalidate();			
	}
	public Object removeAdditInfo(Object key) {
		return additInfoStore == null ? null : additInfoStore.remove(key); 
	}
	public Object setAdditInfo(Object key, Object val) {
		LinkedHashMap map;
		
		if(additInfoStore == null) {
			additInfoStore = map = new LinkedHashMap<Object, Object>();
		} else {
			map = additInfoStore;
		}
		// Returns the previous value for key, or null; insertion order is kept.
		return map.put(key, val);
	}

	public void setAML_BDPT_CD(String val) {
		session.setAttribute("AML_BDPT_CD", val);
	}

	public void setOffDutyUserId(Object id){
		session.setAttribute("AML_OFF_DUTY_USER_ID", id);
	}

	public void setOffDutyUserNM(Object NM){
		session.setAttribute("AML_OFF_DUTY_USER_NM", NM);
	}

	/**
	 * Writes DEP_TITLE into the LoginUserInfo map, and throws if that attribute is absent or not a
	 * HashMap.
	 */
	public void setAML_BDPT_CD_NAME(String val) {
		((HashMap) session.getAttribute("LoginUserInfo")).put("DEP_TITLE", val);
	}

	public String getsAML_BDPT_CD_NAME() {
		try {
			return helper.getDeptName();
		}
		catch(NullPointerException npe) {
			return null;
		}
	}

	public String getsAML_RANK_NAME() {
		return getSessionKey("AML_RANK_NAME");
	}

	public void setAML_RANK_NAME(String name) {
		session.setAttribute("AML_RANK_NAME", name);
	}

	public String getsAML_RANK_ID() {
		try {
			// A POSITION_CODE that is not a String raises ClassCastException, which is not caught.
			return (String) helper.getUserInfo("POSITION_CODE");
		}
		catch(NullPointerException npe) {
			return null;
		}
	}

	public String getsAML_TEAM_LEADER_YN() {
		return getSessionKey("AML_TEAM_LEADER_YN");
	}

	public void setAML_TEAM_LEADER_YN(String val) {
		session.setAttribute("AML_TEAM_LEADER_YN", val);
	}

	public String getsAML_GROUP_ID() {
		return getSessionKey("AML_GROUP_ID");
	}

	public void setAML_GROUP_ID(String val) {
		session.setAttribute("AML_GROUP_ID", val);
	}

	public String getsAML_GROUP_NAME() {
		return getSessionKey("AML_GROUP_NAME");
	}

	public void setAML_GROUP_NAME(String val) {
		session.setAttribute("AML_GROUP_NAME", val);
	}

	public String getsAML_TEL_NO() {
		try {
			return helper.getCellPhone();
		}
		catch(NullPointerException npe) {
			return null;
		}
	}
}
