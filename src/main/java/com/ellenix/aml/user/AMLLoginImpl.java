/*
 * Extends the rule-based login with AML session setup. login dispatches on a LOGIN_TYPE read once
 * at class load. setLogin stores role, group and department values in the HTTP session, runs the
 * off-duty batch for the user, and saves rows for the ids the off-duty handler maps to this user.
 * changeRoleGroup and changeRoleGroup4OffDuty later switch the session's active role, group and
 * department through setGroupRole. changeRoleGroup uses the original department row kept by
 * setLogin. The master-branch and team-leader flags come from comma lists in aml.user.auth.info.
 */
package com.ellenix.aml.user;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.common.util.DateUtil;
import com.ellenix.brm.internal.authority.RuleLoginImpl;
import com.ellenix.express.server.actions.admin.user.UpdateCOffDutyUser;
import com.itplus.common.dao.CdepinfoDAO;
import com.itplus.common.server.ClassFactory;
import com.itplus.common.server.common.CodeHandler;
import com.itplus.common.server.user.IOffDutyHandler;
import com.itplus.common.server.user.SessionHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

public class AMLLoginImpl extends RuleLoginImpl {

	/**
	 * Read once when the class loads; Enum.valueOf is case sensitive and throws
	 * IllegalArgumentException for a name that is not a LoginType constant.
	 */
	public final static LoginType loginType = LoginType.valueOf(PropertyService.getInstance().getProperty("aml.config", "LOGIN_TYPE", "JSPEED"));

	public AMLLoginImpl() throws Exception {
	}

	/**
	 * 사무분장 그룹 권한선택시의 Method
	 * @param sess
	 * @param group
	 * @param role
	 * @throws Exception
	 */
	public void changeRoleGroup(SessionAML sess, BigDecimal group,  BigDecimal role) throws Exception {
		SessionHelper helper = sess.getSessionHelper();
		ArrayList list = helper.getGroupRoleIds();
		// Only an entry matching both role and group is applied, and nothing changes if none
		// matches. BigDecimal.equals also compares scale, so 1 and 1.0 do not match.
		for (int i = 0; i < list.size(); i++) {
			HashMap temp = (HashMap) list.get(i);
			if ((temp.get("ROLE_ID").equals(role)) && (temp.get("GROUP_ID").equals(group))) {
				// Rewinds the department row kept by setLogin and moves to its first row before
				// setGroupRole reads DEP_ID and related columns.
				CacheResultSet deptRs = (CacheResultSet) sess.getSession().getAttribute("ORIGIN_AML_DEPT_INFO");
				deptRs.initRow();
				deptRs.next();

				setGroupRole(sess, temp, deptRs);
				
				// 대결 사용자 정보 초기화
				sess.setOffDutyUserId(null);
				break;
			}
		}
	}

	/**
	 * 대결시 사무분장 그룹 권한 선택시의 Method
	 * @param sAML
	 * @param userId
	 * @param group
	 * @param role
	 * @return
	 */
	public boolean changeRoleGroup4OffDuty(SessionAML sAML, BigDecimal userId, BigDecimal group, BigDecimal role) throws Exception {
		CacheResultSet rs = sAML.getOffDuty();

		// Stops at the first row whose user, group and role all equal the arguments (scale
		// included) and returns false if no row matches.
		while (rs.next()) {
			if ((rs.getBigDecimal("USER_ID").equals(userId)) && (rs.getBigDecimal("GROUP_ID").equals(group)) && (rs.getBigDecimal("ROLE_ID").equals(role))) {
				// One row supplies both the role and group names, through getMap, and the
				// department columns.
				setGroupRole(sAML, rs.getMap(), rs);
				// 대결 대상 사용자 ID를 세션에 설정
				sAML.setOffDutyUserId(userId);
				return true;
			}
		}
		return false;
	}

	/**
	 * 문자하나가 문자열내에 있는지 파악한다.
	 * 
	 * @param String basic
	 *            문자열(예:"8,4,5.3")
	 * @param String value
	 *            문자열내에 있는지 파악될 문자(예:"8")
	 * @return boolean
	 */
	public static boolean check(String value, String basic) {
		// Exact match against each comma-separated entry: "4" in "8,4,5.3" is true, "5" is false,
		// and a null value is false.
		boolean result = false;
		if (value == null)
			return result;

		String[] basic_array = StringHelper.split(basic, ",");

		for (int abc = 0; abc < basic_array.length; abc++) {
			if (value.equals(basic_array[abc])) {
				result = true;
				return result;
			}
		}
		return result;

	}

	/**
	 * 간부의 권한 고유값을 파악한다.
	 * 
	 * @param String roleId
	 *            로그인한 권한ID
	 * @return String "Y,N"
	 */
	public static String checkMasterBranch(String roleId) {
		// Y only when the role id is one of the MASTER_ROLE entries.
		if (check(roleId, PropertyService.getInstance().getProperty("aml.user.auth.info", "MASTER_ROLE").trim()))
			return "Y";
		return "N";
	}
	
	/**
	 * 간부, 팀장의 Role ID를 파악하여서 아래의 팀장정보의 여부를 파악한다.
	 * 
	 * @param AML_MASTER_BRANCH
	 * @param AML_ROLE_ID
	 * @return "Y,N"
	 */
	public static String checkSpecialRoleInfo_AML_TEAM_LEADER_YN(String AML_MASTER_BRANCH, String AML_ROLE_ID) {
		String AML_TEAM_LEADER_YN = "";
		PropertyService propService = PropertyService.getInstance();
		
		// Returns "" when the flag is neither N nor Y or the role is in neither list; membership
		// in the N list wins if a role is in both.
		if (AML_MASTER_BRANCH.equals("N")) {
			String TEAM_LEADER_BRANCH_N_ROLE_ID = propService.getProperty("aml.user.auth.info", "TEAM_LEADER_BRANCH_N_ROLE_ID");
			String TEAM_LEADER_BRANCH_Y_ROLE_ID = propService.getProperty("aml.user.auth.info", "TEAM_LEADER_BRANCH_Y_ROLE_ID");
			
			if (check(AML_ROLE_ID,TEAM_LEADER_BRANCH_N_ROLE_ID))
				AML_TEAM_LEADER_YN = "N";
			else if (check(AML_ROLE_ID,TEAM_LEADER_BRANCH_Y_ROLE_ID))
				AML_TEAM_LEADER_YN = "Y";
			
		} else if (AML_MASTER_BRANCH.equals("Y")) {
			String TEAM_LEADER_HEAD_N_ROLE_ID = propService.getProperty("aml.user.auth.info", "TEAM_LEADER_HEAD_N_ROLE_ID");
			String TEAM_LEADER_HEAD_Y_ROLE_ID = propService.getProperty("aml.user.auth.info", "TEAM_LEADER_HEAD_Y_ROLE_ID");
			
			if (check(AML_ROLE_ID,TEAM_LEADER_HEAD_N_ROLE_ID))
				AML_TEAM_LEADER_YN = "N";
			else if (check(AML_ROLE_ID,TEAM_LEADER_HEAD_Y_ROLE_ID))
				AML_TEAM_LEADER_YN = "Y";
		}
		
		return AML_TEAM_LEADER_YN;
	}

	/**
	 * 사용자의 권한 조회
	 */
	protected CacheResultSet getLoginInfo(HashMap param) throws Exception {
		// Fills PKG_ID from aml.config only when the caller has not supplied one.
		if(param.get("PKG_ID") == null){
			param.put("PKG_ID", PropertyService.getInstance().getProperty("aml.config", "PKG_ID"));
		}
		return super.getLoginInfo(param);
	}

	/**
	 * <pre>
	 * 해당 내용의 사용자의 부재자 정보를 셋팅한다.
	 * </pre>
	 * @param sess
	 * @param userId		사용자 ID
	 * @param dba
	 * @throws Exception
	 */
	public void getOffDuty(HttpSession sess, Object userId, CdepinfoDAO dba) throws Exception {
		IOffDutyHandler hdr = ClassFactory.getInstance().getOffDutyHandler();
		HashMap map = hdr.getOffDutyMapByOffUserId();
		
		// Keys whose mapped value equals userId are joined with commas, for example "3,7", to form
		// USER_IDS.
		Iterator<Object> it = map.keySet().iterator(); 
		
		StringBuffer sb = new StringBuffer();
		int i = 0;
		
		while(it.hasNext()){
			Object id = it.next();
			
			if(map.get(id).equals(userId)){
				if(i>0){
					sb.append(",");
				}
				sb.append(id);
				i++;
			}
		}
		
		if(i==0) return; // 부재자가 없을 경우
		
		HashMap param = new HashMap();
		param.put("USER_IDS", sb.toString());
		
		// The named query's SQL is resolved with USER_IDS and then run under the same name and
		// parameters.
		String sql = QueryService.getInstance().getSQL("aml.AMLLoginImpl.getOffDuty", param);

		CacheResultSet rs = dba.executeQuery("aml.AMLLoginImpl.getOffDuty", sql, param);
		// When no key matched, the early return leaves AML_OFF_DUTY as it was.
		sess.setAttribute("AML_OFF_DUTY", rs);
	}

	public boolean login(HashMap info) throws Exception {
		// LDAP goes on to the inherited login after its own check passes, and JSPEED or any
		// unlisted type uses it directly. SSO and etc return false unless a subclass overrides
		// them.
		switch (loginType) {
			case LDAP: return loginLDAP(info);
			case SSO: return loginSSO(info);
			case etc: return loginEtc(info);
			case JSPEED:
			default: return super.login(info);
		}
	}

	public boolean loginEtc(HashMap info) throws Exception{
		// 기관별 로그인 방식을 하용할 경우 재정의한다.
		return false;
	}

	public boolean loginLDAP(HashMap info) throws Exception{
		String LDAP_IMPL = PropertyService.getInstance().getProperty("aml.config", "LDAP_IMPL");
		// LDAP_IMPL must name a class with a public no-argument constructor that implements
		// LoginLDAP, or this line throws.
		LoginLDAP login = (LoginLDAP) Class.forName(LDAP_IMPL).newInstance(); 
		if(login.login(info)){
			// SSO_TYPE is set to DUMMY in info before the inherited login runs with that map.
			info.put("SSO_TYPE", "DUMMY");
			return super.login(info);
		}else{
			return false;
		}
	}

	public boolean loginSSO(HashMap info) throws Exception{
		// 기관별 로그인 방식을 하용할 경우 재정의한다.
		return false;
	}

	/**
	 * Used when the user has no group role of their own: applies the first off-duty row, if there
	 * is one, then rewinds the rows.
	 */
	private void login4FirstOffDuty (HttpSession sess) throws Exception {
		SessionAML sessAML = new SessionAML(sess);
		
		// DB에서 이 사용자가 가지고 있는 부재자 정보를 가져온다.
		CacheResultSet rs = sessAML.getOffDuty();
		
		if(rs != null) {
			if(rs.next()) {
				changeRoleGroup4OffDuty(sessAML, rs.getBigDecimal("USER_ID"), rs.getBigDecimal("GROUP_ID"), rs.getBigDecimal("ROLE_ID"));
			}
			rs.initRow();
		}
	}

	/**
	 * Copies role and group ids and names from temp, then department values from the current row
	 * of rs. The session's LoginUserInfo attribute must already be a HashMap.
	 */
	private void setGroupRole(SessionAML sess, Map temp, CacheResultSet rs) throws Exception {
		// 사무분장그룹
		sess.setAML_ROLE_ID(temp.get("ROLE_ID").toString());// 권한고유id
		sess.setAML_MASTER_BRANCH(checkMasterBranch(sess.getsAML_ROLE_ID()));
		sess.setAML_ROLE_NAME((String) temp.get("ROLE_NM"));// 권한명
		sess.setAML_GROUP_ID(temp.get("GROUP_ID").toString());// 사무분장고유id
		sess.setAML_GROUP_NAME((String) temp.get("GROUP_NM"));// 사무분장명

		// 특별한 권한정보(본부간부, 지점간부, 팀장에 대한 정보)
		if ((sess.getsAML_MASTER_BRANCH() != null) && (sess.getsAML_ROLE_ID() != null))
			sess.setAML_TEAM_LEADER_YN(checkSpecialRoleInfo_AML_TEAM_LEADER_YN(sess.getsAML_MASTER_BRANCH(), sess.getsAML_ROLE_ID()));

		((HashMap) (sess.getSession().getAttribute("LoginUserInfo"))).put("DEP_ID", rs.getBigDecimal("DEP_ID"));
		// The team-leader flag depends on the role id and master flag set above, so those setters
		// must run first.
		sess.setAML_MASTER_BRANCH(checkMasterBranch(sess.getsAML_ROLE_ID()));// 지점간부여부
		sess.setAML_BDPT_CD(rs.getString("DEP_DESC"));// 부서코드
		sess.setAML_BDPT_CD_NAME(rs.getString("DEP_TITLE"));// 부서명

		// 특별한 권한정보(본부간부, 지점간부, 팀장에 대한 정보)
		if ((sess.getsAML_MASTER_BRANCH() != null) && (sess.getsAML_ROLE_ID() != null))
			sess.setAML_TEAM_LEADER_YN(checkSpecialRoleInfo_AML_TEAM_LEADER_YN(sess.getsAML_MASTER_BRANCH(), sess.getsAML_ROLE_ID()));

	}

	/**
	 * session에 사용자의 정보를 설정하기 위해서 사용한다.
	 */
	public boolean setLogin(Object id, HashMap userInfo) throws Exception {

		// This inherited result is what the method returns; exceptions from the AML steps below
		// are logged and rethrown.
		boolean result = super.setLogin(id, userInfo);
		HttpSession sess = getSession();

		CdepinfoDAO dao = new CdepinfoDAO();
		try {
			CacheResultSet rs = dao.findByPrimaryKey(userInfo);
			ArrayList data = (ArrayList) userInfo.get("GROUP_ROLE_MAP");
			// Only the first group-role entry becomes the session's starting role and group.
			if (data != null && data.size() > 0) {
				HashMap temp = (HashMap) data.get(0);
				sess.setAttribute("AML_ROLE_ID",     temp.get("ROLE_ID").toString());// 권한고유id
				sess.setAttribute("AML_ROLE_NAME",   temp.get("ROLE_NM"));// 권한명
				sess.setAttribute("AML_GROUP_ID",    temp.get("GROUP_ID"));// 사무분장고유id
				sess.setAttribute("AML_GROUP_NAME",  temp.get("GROUP_NM"));// 사무분장명
			}

			if (rs.next()) {
				userInfo.put("DEP_TITLE", rs.getString("DEP_TITLE"));
				// With no group-role entry above, the role id read here is whatever the session
				// already holds, and null gives N.
				sess.setAttribute("AML_MASTER_BRANCH", checkMasterBranch((String) sess.getAttribute("AML_ROLE_ID")));// 지점간부여부
				sess.setAttribute("AML_BDPT_CD", rs.getString("DEP_DESC"));// 부서코드
				sess.setAttribute("AML_BDPT_CD_NAME", rs.getString("DEP_TITLE"));// 부서명
				// Looks up the rank name in code group 2000 by POSITION_CODE, in the session's
				// language.
				sess.setAttribute("AML_RANK_NAME", CodeHandler.getInstance().getCodeValue("2000", (String)userInfo.get("POSITION_CODE"), (String) userInfo.get("SESS_LANG_TYPE") ));

				// 특별한 권한정보(본부간부, 지점간부, 팀장에 대한 정보)
				if ((sess.getAttribute("AML_MASTER_BRANCH") != null) && (sess.getAttribute("AML_ROLE_ID") != null))
					sess.setAttribute("AML_TEAM_LEADER_YN", checkSpecialRoleInfo_AML_TEAM_LEADER_YN((String) sess.getAttribute("AML_MASTER_BRANCH"), (String) sess.getAttribute("AML_ROLE_ID")));
				
				// 원본 부서 정보를 세션에 보관
				sess.setAttribute("ORIGIN_AML_DEPT_INFO", rs);
				
			}

			// 사용자의 부재관련 파악작업을 수행토록한다.
			UpdateCOffDutyUser main = new UpdateCOffDutyUser();
			// Runs for today's date and this user before getOffDuty loads the off-duty rows.
			main.offDutyBatchCall(DateUtil.getShortDateString(), "E", id.toString(), null);
			
			// 부재자 정보를 세션에 설정한다.
			getOffDuty(sess, id, dao);

			// 사무분장그룹정보가 없는 경우 offduty기능이 작동하도록 한다.
			if(data == null || data.size() == 0) login4FirstOffDuty(sess);

		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
			throw e;
		} finally {
			// The same DAO serves the department lookup and getOffDuty and is closed only here.
			dao.close();
		}
		return result;
	}

}
