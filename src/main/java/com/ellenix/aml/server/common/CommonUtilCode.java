/*
 * Builds a code-to-name lookup for a set of code groups. getCodeList drops blanks and duplicates
 * from the group list and loads the group definitions in one IN query. For each group it then runs
 * a second query, against one of the SZC tables when CCD is "3" and against the common code table
 * otherwise. All rows are merged into one DataObj keyed by group code plus item code. getCodeName
 * reads that lookup back with the same key. DB_MYSQL_YN in aml.config chooses between CONCAT and
 * || for joining the codes.
 */
package com.ellenix.aml.server.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.dao.common.JDaoUtilSingle;

import jspeed.base.property.PropertyService;

public class CommonUtilCode {

	public static String getCodeName(DataObj input, String groupCode, String code){
		// The key is groupCode + code, matching what getCodeList stores: group "A01" and code "2"
		// look up "A012". When the lookup gives an empty string, the bare code is returned.
		String CodeName = input.getText(groupCode+code);
		if(CodeName.equals(""))
			CodeName = code;
		
		return CodeName;
	}
	
	public static DataObj getCodeList(Object [] groupList)throws Exception{
		return getCodeList(groupList, false);
	}
	
	public static DataObj getCodeList(Object [] groupList, boolean bUseOnly)throws Exception{
		String MySQL_YN = PropertyService.getInstance().getProperty("aml.config","DB_MYSQL_YN");
		
		DataObj outputGroupList = new DataObj();
		DataObj output = new DataObj();
		DataObj output_temp = null;
		
		// A null or empty group list throws before any query runs.
		if( groupList == null  || groupList.length < 1 )
			throw new Exception("getAMLCodeList 생성자에 Group코드목록정보가 없습니다.");
			
		//공백 및 중복제거.
		int count = 0;
		// Later duplicates are blanked in place in the caller's array, and count tallies every
		// blank. Example: ["A","B","A",""] becomes ["A","B","",""] with count 2, then compacts to
		// ["A","B"].
		for(int i=0; i<groupList.length; i++){
			if( !groupList[i].equals("")
					){
				for(int j=i+1; j<groupList.length; j++){
					if(groupList[i].equals(groupList[j])){
						groupList[j] = "";
					}
				}
			}
			else
				count++;
		}
		
		if(count > 0){
			Object [] tmpGroupList = new Object[groupList.length - count];
			int j = 0 ;
			for(int i=0; i<groupList.length; i++){
				if( !groupList[i].equals("")){
					tmpGroupList[j++] = groupList[i];
				}
			}
			groupList = tmpGroupList;
		}
		
		//공통 코드목록 조회.
		String query_id = "AML_00_00_00_00_common_getHDCodeList_GroupCode";
		// One placeholder per remaining group keeps the IN list matched to the bind array;
		// ["A","B"] ends in "CD IN (?, ?) ".
		String sql = "SELECT * FROM ( " + JDaoUtilSingle.getSQL(query_id) + " ) A WHERE CD IN (";
		for(int i=0; i<groupList.length; i++)
			sql += (i==0?"?":", ?");
		
		sql += ") ";
				
		outputGroupList = JDaoUtilSingle.getData(query_id, sql, groupList);
		//CODE Name 만듬.
		for(int k=0; k<outputGroupList.getCount("CD"); k++){
			output_temp = new DataObj();
			String CD = outputGroupList.getText("CD", k);
			String CCD = outputGroupList.getText("CCD", k);
			String STND_CD_NM = outputGroupList.getText("STND_CD_NM", k);
			String TBL_NM = outputGroupList.getText("TBL_NM", k);
			
			// For CCD "3", the items come from the standard code table named by TBL_NM. An
			// unlisted TBL_NM leaves query_id empty and output_temp an empty DataObj, so that
			// group adds nothing.
			if(CCD.equals("3")){
				//표준코드명으로 DB Table SZC SELECT
				Object obj [] = {STND_CD_NM};
				
				query_id = "";
				if(TBL_NM.equals("SZC01B")) query_id = "AML_00_00_00_00_common_getComboData_SZC01B";
				else if(TBL_NM.equals("SZC02B")) query_id = "AML_00_00_00_00_common_getComboData_SZC02B";
				else if(TBL_NM.equals("SZC03B")) query_id = "AML_00_00_00_00_common_getComboData_SZC03B";
				else if(TBL_NM.equals("SZC04B")) query_id = "AML_00_00_00_00_common_getComboData_SZC04B";
				else if(TBL_NM.equals("SZC06B")) query_id = "AML_00_00_00_00_common_getComboData_SZC06B";
				else if(TBL_NM.equals("SZC08B")) query_id = "AML_00_00_00_00_common_getComboData_SZC08B";
				
				if(!query_id.equals("")){
					// The group code is prefixed to each item code so that the keys match
					// getCodeName's groupCode + code lookup. The MySQL form also aliases the
					// derived table.
					if(MySQL_YN!=null && MySQL_YN.equals("Y")) sql = "select CONCAT('" + CD + "', CODE) as CODE , NAME from ( " + JDaoUtilSingle.getSQL(query_id) +" ) A ";
					else sql = "select '" + CD + "'||CODE as CODE , NAME from ( " + JDaoUtilSingle.getSQL(query_id) + " )";
					
					output_temp = JDaoUtilSingle.getData(query_id, sql, obj);
				}
			}else{
				query_id = "AML_00_00_00_00_common_getAllCommonCodeList";
				
				if(MySQL_YN!=null && MySQL_YN.equals("Y")){
					sql = "SELECT CONCAT(GRP_CD, ITM_CD) as CODE, ITM_NM as NAME FROM ( " + JDaoUtilSingle.getSQL(query_id) + " ) A ";
					sql += "WHERE GRP_CD = ? ";
				}
				else{
					sql = "SELECT GRP_CD||ITM_CD as CODE, ITM_NM as NAME FROM ( " + JDaoUtilSingle.getSQL(query_id) + " ) ";
					sql += "WHERE GRP_CD = ? ";
				}
				
				// bUseOnly limits only common-code groups to USE_YN = 'Y'; SZC table lookups are
				// not filtered.
				if( bUseOnly ) sql += " AND USE_YN = 'Y'";
				
				Object [] obj = {CD};
				output_temp = JDaoUtilSingle.getData(query_id, sql, obj);
			}
			
			setOutput(output_temp, output);
		}
		
		return output;
	}
	
	private static void setOutput(DataObj input , DataObj output){
		// Each CODE/NAME row of one group's result is added to the shared output, read by index up
		// to the CODE count.
		for(int i=0; i<input.getCount("CODE"); i++)
			output.add(input.get("CODE", i), input.get("NAME", i));
	}
}
