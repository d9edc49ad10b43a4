/*
 * Copies a logged-in user's AML profile into response cookies and HTTP session attributes, and can
 * rebuild the session from those cookies on a later request. The profile covers login and user
 * ids, name, role, branch, department, rank, phone, three workflow authority values and a portal
 * value. setAMLCookie writes these values as cookies that expire near the end of the current day.
 * The setSessionAML overloads write all of them, a subset of them, or their cookie copies into the
 * session, using the same names as keys. Other helpers run a login action with an id and password,
 * look up authorization data and a role name through DAO query keys, and test a value against a
 * comma-separated list.
 */
package com.ellenix.aml.user;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.common.CookieBox;
import com.ellenix.aml.dao.common.DaoUtilSingle;
import com.ellenix.aml.dao.common.JDaoUtilSingle;
import com.ellenix.express.server.helper.MessageHelper;

import java.util.HashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jspeed.base.property.PropertyService;
import jspeed.base.util.DateHelper;
import jspeed.base.util.StringHelper;
import jspeed.websvc.ActionHelper4Java;

/**
 * <pre>
 * 쿠키 및 세션에 등록
 * </pre>
 */

public class SessionAMLUtil {

    private static PropertyService propService = PropertyService.getInstance();
    private boolean debug = true;
     

	/**
	 * Splits basic on commas and returns true at the first piece equal to value, or false if none
	 * matches. For example, check("B", "A,B,C") is true and check("D", "A,B,C") is false. The
	 * match is exact and case-sensitive, and a null value throws NullPointerException as soon as
	 * the loop compares it with a piece.
	 */
	public static boolean check(String value, String basic){

		boolean result= false;
		String[] basic_array = StringHelper.split(basic, ",");
		
		for(int i=0;i<basic_array.length;i++){
			
			if(value.equals(basic_array[i])) return true;
			
		}
		
		return result;
	}
     
    
    /**
     * Adds one cookie per argument, named after the parameter, and gives every cookie the same max
     * age, counted to the end of the current day. Returns true once all sixteen are added. On an
     * exception it logs and returns false, and any cookies added before the failure stay on the
     * response.
     */
    public static boolean setAMLCookie( 
                            HttpServletResponse res,
                            String AML_LOGIN_ID, String AML_ID,  String AML_USER_NAME, 
							String AML_ROLE_ID,  String AML_MASTER_BRANCH, String AML_BDPT_CD,
							String AML_BDPT_CD_NAME, String AML_TEAM_LEADER_YN, String AML_TEL_NO,
							String AML_ROLE_NAME, String AML_RANK_NAME, String AML_RANK_ID,
							String AML_TMS_WORKFLOW_AUTH, String AML_TMS_WORKFLOW_NEXT_AUTH, String AML_TMS_WORKFLOW_REP_AUTH,
							String AML_PORTAL_GUBUN){
    	// 현재 시간 기준으로 마지막 시간 만큼의 쿠키생성)
    	int getCurrentHour = DateHelper.getHourOfDay(new java.util.Date());		// 시간(현재)
    	int getCurrentMin = DateHelper.getMinute(new java.util.Date());	// 분(현재)
    	
    	// 설정.
    	int cookie_time = (24 - getCurrentHour - 1) * 60 * 60
    					+ (60 - getCurrentMin - 1) * 60;
    	
    	try{
    		Cookie cookie;

        	cookie = CookieBox.createCookie("AML_LOGIN_ID", AML_LOGIN_ID, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_ID", AML_ID, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_USER_NAME", AML_USER_NAME, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_ROLE_ID", AML_ROLE_ID, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_MASTER_BRANCH", AML_MASTER_BRANCH, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_BDPT_CD", AML_BDPT_CD, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_BDPT_CD_NAME", AML_BDPT_CD_NAME, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_TEAM_LEADER_YN", AML_TEAM_LEADER_YN, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_TEL_NO", AML_TEL_NO, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_ROLE_NAME", AML_ROLE_NAME, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_RANK_NAME", AML_RANK_NAME, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_RANK_ID", AML_RANK_ID, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_TMS_WORKFLOW_AUTH", AML_TMS_WORKFLOW_AUTH, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_TMS_WORKFLOW_NEXT_AUTH", AML_TMS_WORKFLOW_NEXT_AUTH, cookie_time);
            res.addCookie(cookie);
        	cookie = CookieBox.createCookie("AML_TMS_WORKFLOW_REP_AUTH", AML_TMS_WORKFLOW_REP_AUTH, cookie_time);
            res.addCookie(cookie);            
        	cookie = CookieBox.createCookie("AML_PORTAL_GUBUN", AML_PORTAL_GUBUN, cookie_time);
            res.addCookie(cookie);            

    		return true;
    	}catch(Exception e){
    		Log.logAML(Log.ERROR, new SessionAMLUtil(), "setAMLCookie", e.toString());
    		return false;
    	}
    }    
    
    /**
     * Writes all sixteen values into the session under the same names the cookies use, replacing
     * any earlier values. getSession() creates a session if none exists. It runs outside the try,
     * so a failure there propagates instead of returning false.
     */
    public static boolean setSessionAML( 
            HttpServletRequest req, 
            String AML_LOGIN_ID, String AML_ID,  String AML_USER_NAME, 
			String AML_ROLE_ID,  String AML_MASTER_BRANCH, String AML_BDPT_CD,
			String AML_BDPT_CD_NAME, String AML_TEAM_LEADER_YN, String AML_TEL_NO,
			String AML_ROLE_NAME, String AML_RANK_NAME, String AML_RANK_ID,
			String AML_TMS_WORKFLOW_AUTH, String AML_TMS_WORKFLOW_NEXT_AUTH, String AML_TMS_WORKFLOW_REP_AUTH,
			String AML_PORTAL_GUBUN
            ){
    	HttpSession sess = req.getSession();
    	
		try{
    		sess.setAttribute( "AML_LOGIN_ID", AML_LOGIN_ID); 
    		sess.setAttribute( "AML_ID", AML_ID); 
    		sess.setAttribute( "AML_USER_NAME", AML_USER_NAME); 
    		sess.setAttribute( "AML_ROLE_ID", AML_ROLE_ID); 
    		sess.setAttribute( "AML_MASTER_BRANCH", AML_MASTER_BRANCH); 
    		sess.setAttribute( "AML_BDPT_CD", AML_BDPT_CD); 
    		sess.setAttribute( "AML_BDPT_CD_NAME", AML_BDPT_CD_NAME); 
    		sess.setAttribute( "AML_TEAM_LEADER_YN", AML_TEAM_LEADER_YN); 
    		sess.setAttribute( "AML_TEL_NO", AML_TEL_NO); 
    		sess.setAttribute( "AML_ROLE_NAME", AML_ROLE_NAME); 
    		sess.setAttribute( "AML_RANK_NAME", AML_RANK_NAME); 
    		sess.setAttribute( "AML_RANK_ID", AML_RANK_ID); 
    		sess.setAttribute( "AML_TMS_WORKFLOW_AUTH", AML_TMS_WORKFLOW_AUTH); 
    		sess.setAttribute( "AML_TMS_WORKFLOW_NEXT_AUTH", AML_TMS_WORKFLOW_NEXT_AUTH); 
    		sess.setAttribute( "AML_TMS_WORKFLOW_REP_AUTH", AML_TMS_WORKFLOW_REP_AUTH); 
    		sess.setAttribute( "AML_PORTAL_GUBUN", AML_PORTAL_GUBUN); 
    		return true;
    	}catch(Exception e){
    		Log.logAML(Log.ERROR, new SessionAMLUtil(), "setSessionAML", e.toString());
    		return false;
    	}
    }

    /**
     * Updates only the role, id, branch, team-leader and three workflow attributes. Attributes
     * already in the session, such as the user name or login id, keep their values. Any error is
     * logged and reported as false.
     */
    public static boolean setSessionAML( 
            HttpServletRequest req, 
            String AML_ROLE_ID, String AML_ROLE_NAME,  String AML_ID, 
			String AML_MASTER_BRANCH,  String AML_TEAM_LEADER_YN, 
			String AML_TMS_WORKFLOW_AUTH, String AML_TMS_WORKFLOW_NEXT_AUTH, String AML_TMS_WORKFLOW_REP_AUTH
            ){
    	HttpSession sess = req.getSession();
    	
		try{
    		sess.setAttribute( "AML_ROLE_ID", AML_ROLE_ID); 
    		sess.setAttribute( "AML_ROLE_NAME", AML_ROLE_NAME); 
    		sess.setAttribute( "AML_ID", AML_ID); 
    		sess.setAttribute( "AML_MASTER_BRANCH", AML_MASTER_BRANCH); 
    		sess.setAttribute( "AML_TEAM_LEADER_YN", AML_TEAM_LEADER_YN); 
    		sess.setAttribute( "AML_TMS_WORKFLOW_AUTH", AML_TMS_WORKFLOW_AUTH); 
    		sess.setAttribute( "AML_TMS_WORKFLOW_NEXT_AUTH", AML_TMS_WORKFLOW_NEXT_AUTH); 
    		sess.setAttribute( "AML_TMS_WORKFLOW_REP_AUTH", AML_TMS_WORKFLOW_REP_AUTH); 
    		return true;
    	}catch(Exception e){
    		Log.logAML(Log.ERROR, new SessionAMLUtil(), "setSessionAML", e.toString());
    		return false;
    	}
    }    
    
	/**
	 * Refills the session by reading each attribute below from the request cookie of the same
	 * name. Values written earlier by the other overloads are overwritten. Returns true after all
	 * sixteen are set, or logs and returns false on an exception.
	 */
	public static boolean setSessionAML( HttpServletRequest req ){

		HttpSession sess = req.getSession();
		CookieBox cookieBox;
		
		try{
			// The CookieBox is built inside the try, so a failure while reading the request's
			// cookies is logged and returns false rather than propagating.
			cookieBox = new CookieBox(req);

			sess.setAttribute("AML_LOGIN_ID", cookieBox.getValue("AML_LOGIN_ID"));
			sess.setAttribute("AML_ID", cookieBox.getValue("AML_ID"));
			sess.setAttribute("AML_USER_NAME", cookieBox.getValue("AML_USER_NAME"));
			sess.setAttribute("AML_ROLE_ID", cookieBox.getValue("AML_ROLE_ID"));
			sess.setAttribute("AML_MASTER_BRANCH", cookieBox.getValue("AML_MASTER_BRANCH"));
			sess.setAttribute("AML_BDPT_CD", cookieBox.getValue("AML_BDPT_CD"));
			sess.setAttribute("AML_TEAM_LEADER_YN", cookieBox.getValue("AML_TEAM_LEADER_YN"));
			sess.setAttribute("AML_TEL_NO", cookieBox.getValue("AML_TEL_NO"));
			sess.setAttribute("AML_ROLE_NAME", cookieBox.getValue("AML_ROLE_NAME"));
			sess.setAttribute("AML_RANK_NAME", cookieBox.getValue("AML_RANK_NAME"));
			sess.setAttribute("AML_CHK_RANK_ID", cookieBox.getValue("AML_CHK_RANK_ID"));
			sess.setAttribute("AML_RANK_ID", cookieBox.getValue("AML_RANK_ID"));
			sess.setAttribute("AML_TMS_WORKFLOW_AUTH", cookieBox.getValue("AML_TMS_WORKFLOW_AUTH"));
			sess.setAttribute("AML_TMS_WORKFLOW_NEXT_AUTH", cookieBox.getValue("AML_TMS_WORKFLOW_NEXT_AUTH"));
			sess.setAttribute("AML_TMS_WORKFLOW_REP_AUTH", cookieBox.getValue("AML_TMS_WORKFLOW_REP_AUTH"));
			sess.setAttribute("AML_PORTAL_GUBUN", cookieBox.getValue("AML_PORTAL_GUBUN"));

			return true;
		}catch(Exception e){
			Log.logAML(Log.ERROR, new SessionAMLUtil(), "setSessionAML", e.toString());
			return false;
		}
	}


	/**
	 * Does the same work as setSessionHelper. It passes the id and password, under the LOGIN_ID
	 * and USER_PWD keys, to the login action class named below through ActionHelper4Java, together
	 * with the request. Its log entry also uses the name "setSessionHelper".
	 */
	public static String setSessionHelper2( HttpServletRequest req, String AML_ID, String AML_ID_PW){
    	
    	try{
    		HashMap inHash = new HashMap();

    		inHash.put("LOGIN_ID", AML_ID);
    		inHash.put("USER_PWD", AML_ID_PW);
    		ActionHelper4Java action = new ActionHelper4Java();
    		action.execute("com.itplus.common.actions.auth.LoginAction", inHash, req);
    		
    		return "";
    	}catch(Exception e){
    		Log.logAML(Log.ERROR, new SessionAMLUtil(), "setSessionHelper", e.toString());
    		return e.getMessage();
    	}
	}

	/**
	 * Callers tell success from failure by the returned string. An empty string means the action
	 * ran without throwing. Otherwise the string is the exception's message, which Throwable
	 * allows to be null.
	 */
	public static String setSessionHelper( HttpServletRequest req, String AML_ID, String AML_ID_PW){
    	
    	try{
    		HashMap inHash = new HashMap();

    		inHash.put("LOGIN_ID", AML_ID);
    		inHash.put("USER_PWD", AML_ID_PW);
    		ActionHelper4Java action = new ActionHelper4Java();
    		action.execute("com.itplus.common.actions.auth.LoginAction", inHash, req);
    		
    		return "";
    	}catch(Exception e){
    		Log.logAML(Log.ERROR, new SessionAMLUtil(), "setSessionHelper", e.toString());
    		return e.getMessage();
    	}
    }	
	
	/**
	 * Runs the authorization query for the login id and returns its result with ERRCODE and ERRMSG
	 * added: "00000" and "" on success. If the query throws, output is still the fresh DataObj
	 * created first. The result then holds only ERRCODE "90131" and the localized message for code
	 * 0029 in LangCD, with the Korean text as fallback.
	 */
	public static DataObj getAuthRole( String LangCD, String AML_LOGIN_ID){

        DataObj output = new DataObj();
        
        try {
            // The single-element array binds AML_LOGIN_ID as the query's only parameter.
            Object[] inObj={ AML_LOGIN_ID };            

            output = DaoUtilSingle.getData("AML_00_00_00_00_common_login_getAuthROLE", inObj);            
                        
            // The status keys are put into the same object the query returned, so they travel
            // alongside its data.
            output.put("ERRCODE", "00000");
            output.put("ERRMSG", "");
        } catch (Exception e) {
            output.put("ERRCODE", "90131");
            
			output.put("ERRMSG", 
					MessageHelper.getInstance()
					              .getMessage("0029", LangCD, "권한 검사시 오류가 발생하였습니다."));
            
            Log.logAML(Log.ERROR, new SessionAMLUtil(), "getBranchRole", e.toString());
        }
        return output;
	}
	
	
	/**
	 * Looks up a role by id through JDaoUtilSingle, unlike getAuthRole, which uses DaoUtilSingle,
	 * and returns the ROLE_NM text. A query failure is only logged, and ROLE_NM is then read from
	 * the empty DataObj created at the start.
	 */
	public static String getRoleInfo(String ROLE_ID) {

        DataObj output = new DataObj();
        
        try {
            Object[] inObj={ ROLE_ID };
            output = JDaoUtilSingle.getData("AML_00_00_00_00_common_login_getRoleInfo", inObj);            
        } catch (Exception e) {
            Log.logAML(Log.ERROR, new SessionAMLUtil(), "getRoleInfo", e.toString());
        }
        
        return output.getText("ROLE_NM");
	}
}
