/*
 * Works out per-page button permissions (use, read, create, update, delete) for a group and role.
 * The session variant converts the session IDs to BigDecimal and delegates to the ID variant. The
 * ID variant reads the stored permission row through getWinAuthTotal and the auth.check.YN switch
 * from aml.config. Results come back in a DataObj with ERRCODE "00000", or with "00001" and a
 * message when any step throws. The remaining methods each run one named query: menu access, the
 * C_AUTH_WINDOW_MAP row, or the C_WINDOW_ACT business-button flag.
 */
package com.ellenix.aml.server.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;
import com.ellenix.aml.user.SessionAML;

import java.math.BigDecimal;

import jspeed.base.property.PropertyService;

public class CommonAuth {
	/**
	 * sessionHelper 로 버튼별 권한 확인 
	 *  
	 */
	public static DataObj checkWinAuth(SessionAML sessionHelper, String pageID) {

		DataObj output = null;

		try {	        
			// A non-numeric or null ID makes this constructor throw, which is caught below and
			// turned into ERRCODE 00001.
			BigDecimal GroupId = new BigDecimal(sessionHelper.getsAML_GROUP_ID());
			BigDecimal RoleId = new BigDecimal(sessionHelper.getsAML_ROLE_ID());
			
			output = checkWinAuth(GroupId, RoleId, pageID);
		} catch (Exception e) {

			Log.logAML(Log.ERROR,new CommonAuth(), "checkWinAuth", e.getMessage());
	    	output = new DataObj();
			output.put("ERRCODE", "00001");
			output.put("ERRMSG", "권한 검사시 오류가 발생하였습니다.");
		}

		return output;
	}
	
	/**
	 * 그룹, Role, 화면 ID로 버튼별 권한 확인 
	 *  
	 */
	public static DataObj checkWinAuth(BigDecimal GroupId, BigDecimal RoleId, String pageID) {

		DataObj output = new DataObj();
		DataObj output_auth = null;

		PropertyService propService =  PropertyService.getInstance();		
		// A missing property leaves authCheckYN null, so the equals check below throws and gives
		// ERRCODE 00001, except on the main or empty page, where it is replaced first.
		String authCheckYN = propService.getProperty("aml.config", "auth.check.YN");

		try {	        
			output_auth = getWinAuthTotal(GroupId, RoleId, pageID);

			// Read from the stored row before any override; the no-check branch later replaces it
			// with "N".
			String BIZ_AUTH_YN = output_auth.getText("BIZ_AUTH_YN");
			if( pageID.equals("main") || pageID.equals("")  )
			{
				authCheckYN = "N";  //main 화면은 권한 체크 안 함
			}
			
			System.out.println (output_auth + ":"+authCheckYN );
			if (authCheckYN.equals("Y")) {   // 권한 체크 
				// 권한 존재 
				if (output_auth.getCount("BIZ_AUTH_YN") > 0 ){    //업무버튼 권한  체크 : 페이지 , 그룹 ,role 단위 
					
					// With BIZ_AUTH_YN Y, every flag comes from the row. Otherwise USE_YN and R
					// are forced to Y and only C, U and D follow the row. Example: a row with
					// USE_YN=N, R=N, C=Y and BIZ_AUTH_YN=N yields USE_YN=Y, R=Y, C=Y.
					if( BIZ_AUTH_YN.equals("Y") ) {
						output.put("USE_YN", output_auth.getText("USE_YN"),0);
						output.put("R", output_auth.getText("R"),0);                 //조회 권한
						output.put("C", output_auth.getText("C"),0);                 //등록 권한
						output.put("U", output_auth.getText("U"),0);                 //수정 권한
						output.put("D", output_auth.getText("D"),0);                 //삭제 권한
						output.add("GROUP_ID",GroupId);
						output.add("ROLE_ID",RoleId);
					}else {	                                        					
							output.put("USE_YN", "Y" ,0);             // 조회
							output.put("R","Y",0);             
		                    output.put("C", output_auth.getText("C"),0);
		                    output.put("U", output_auth.getText("U"),0);
		                    output.put("D", output_auth.getText("D"),0);
		                    output.add("GROUP_ID",GroupId);
		                    output.add("ROLE_ID",RoleId);                    
			                }					
				}else {
					// 버튼 권한 없음
					output.put("USE_YN", "N",0);
	                // Checking is on but no permission row exists, so every flag is N and
	                // BIZ_AUTH_YN is reported as read from the empty result.
	                output.put("R", "N",0);
	                output.put("C", "N", 0);
	                output.put("U", "N", 0);
	                output.put("D", "N", 0);
						
				}
			}else {  				// 권한 체크 안함
				// Whenever checking is off, including on the main page, the reported BIZ_AUTH_YN
				// is N and every flag is Y.
				BIZ_AUTH_YN = "N";
				
				output.put("USE_YN", "Y" ,0);
				output.put("R", "Y", 0);
                output.put("C", "Y", 0);
                output.put("U", "Y", 0);
                output.put("D", "Y", 0);
			}
			
			output.add("BIZ_AUTH_YN",BIZ_AUTH_YN);
			output.put("ERRCODE", "00000");

		} catch (Exception e) {

			Log.logAML(Log.ERROR,new CommonAuth(), "checkWinAuth", e.getMessage());
	    	// A fresh DataObj discards any flags set before the failure, so callers see only the
	    	// error fields.
	    	output = new DataObj();
			output.put("ERRCODE", "00001");
			output.put("ERRMSG", "권한 검사시 오류가 발생하였습니다.");
		}

		return output;
	}
	
	/**
	 * 그룹, Role, 화면 ID로 메뉴 접근 가능 여부 확인 
	 */
	public static boolean hasMenuAccessByPageId(BigDecimal GroupId, BigDecimal RoleId, String pageID) throws Exception {

		Object [] objs = new Object[] {GroupId, RoleId, pageID};

		DataObj output = JDaoUtilSingle.getData("AML_01_00_00_00_CommonAuth_hasMenuAccess", objs);

		// Any returned row with a MENU_ACT_ID counts as access.
		if( output.getCount("MENU_ACT_ID") > 0 )
			return true;
		else
			return false;
	}

	/**
	 * 화면별( Window) , Role별  권한 정보
	 * */
	public static DataObj getWinAuthTotal(BigDecimal GroupId, BigDecimal RoleId, String pageID) throws Exception {

		DataObj output = null;

		try {
			Object [] objs = new Object[] {  GroupId,  RoleId, pageID};

			output = JDaoUtilSingle.getData("AML_01_00_00_00_CommonAuth_getWinAuth", objs); 
		} catch (Exception e) {

			Log.logAML(Log.ERROR,new CommonAuth(), "getWinAuth", e.getMessage());
			// Errors are logged and rethrown; checkWinAuth turns them into ERRCODE 00001.
			throw e;
		}

		return output;
	}
	
	
	/**
	 * 화면별, Role별  권한 정보 ( C_AUTH_WINDOW_MAP 테이블 ) 
	 * */
	public static DataObj getWinAuth(BigDecimal GroupId, BigDecimal RoleId, String pageID) throws Exception {
		DataObj output = null;
		
		try {
			Object [] objs = new Object[] { GroupId, RoleId, pageID};

			output = JDaoUtilSingle.getData("AML_01_00_00_00_CommonAuth_getWinAuth_C_AUTH_WINDOW_MAP", objs); 
		} catch (Exception e) {

			Log.logAML(Log.ERROR,new CommonAuth(), "getWinAuth", e.getMessage());
			throw e;
		}

		return output;
	}

	/**
	 * 화면별, 액션별 ( C_WINDOW_ACT ) 업무버튼 권한 설정 여부 
	 * */
	public static String checkWinAuthYN(String pageID) throws Exception {

		DataObj output = null;
		// Stays N when C_WINDOW_ACT has no row for the page.
		String BIZ_AUTH_YN = "N";

		try {
			Object [] objs = new Object[] {  pageID};
			
			output = JDaoUtilSingle.getData("AML_01_00_00_00_CommonAuth_checkWinAuthYN_C_WINDOW_ACT", objs); 
			
			if(  output.getCount("WINDOW_ACT_ID")  > 0 ) {
				BIZ_AUTH_YN = output.getText("BIZ_AUTH_YN");			
			}
		} catch (Exception e) {

			Log.logAML(Log.ERROR,new CommonAuth(), "getWinAuth", e.getMessage());
			throw e;
		}

		return BIZ_AUTH_YN;
	}
}
