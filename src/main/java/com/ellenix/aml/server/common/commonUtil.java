/*
 * Static helpers for a request-handling layer. They check an incoming DataObj (login state,
 * script-like characters) and build HTML option and radio markup from rows that JDaoUtilSingle or
 * MDaoUtilSingle return for a query ID. The checks write ERRCODE and ERRMSG back into the same
 * DataObj and return a boolean the caller branches on. The markup builders share one pattern:
 * fetch rows with CODE and NAME columns, optionally prepend an extra entry, and mark the entry
 * whose code equals initValue. Most methods catch exceptions, log them through Log.logAML and
 * return whatever they had built so far.
 */
package com.ellenix.aml.server.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;
import com.ellenix.aml.dao.common.MDaoUtilSingle;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.express.server.helper.MessageHelper;
import com.itplus.common.server.user.SessionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;
import jspeed.base.xml.XMLHelper;

public class commonUtil {

	/**
	 * Value given to every "all" entry the combo and radio builders prepend or append, unless a
	 * caller supplies its own first value; setComboHtml also compares initValue against it to
	 * preselect that entry.
	 */
	public final static String COMMON_COMBO_ALL_CODE = "ALL";

	/**
	 * The cast on the next line sits outside the try, so a wrong type stored under "SessionAML"
	 * reaches the caller instead of becoming an error code; a null session fails inside the try
	 * and is reported as ERRCODE 00001.
	 */
	public static boolean checkSession(DataObj input) {
		SessionAML sessionAML = (SessionAML) input.get("SessionAML", 0);
		boolean result = true;

		try {
			// checkLogin's result picks the outcome: "0" and "2" both set ERRCODE 90100 but with
			// message codes 0030 and 0027 in the request's LANG_CD, and any other value leaves the
			// input untouched and returns true.
			String result_temp = sessionAML.checkLogin();

			if (result_temp.equals("0")) {

				input.add("ERRCODE", "90100");
				input.add("ERRMSG", MessageHelper.getInstance().getMessage("0030", (String) input.getText("LANG_CD")));

				result = false;
			} else if (result_temp.equals("2")) {

				input.add("ERRCODE", "90100");
				input.add("ERRMSG", MessageHelper.getInstance().getMessage("0027", (String) input.getText("LANG_CD")));

				result = false;
			}

		} catch (Exception e) {

			input.add("ERRCODE", "00001");
			input.add("ERRMSG", e.toString());
			result = false;

			Log.logAML(Log.ERROR, new commonUtil(), "checkSession", e.getMessage());
		}

		return result;
	}

	/**
	 * Returns true in every case; the page ID is read from the input but has no effect on the
	 * result.
	 */
	public static boolean checkAuth(DataObj input) {
		SessionHelper helper = (SessionHelper) input.get("SessionHelper");
		boolean result = true;

		input.getText("pageID");

		return result;
	}

	// Rejects the input if any value contains script keywords, quotes or markup characters, plain or encoded
	public static boolean checkScript(DataObj input) {
		String key = "";
		String value = "";
		boolean result = false;

		// The key scan below returns on the first offending value, so a rejected input stops the
		// whole loop; when nothing matches, every pass finishes and the method falls through to
		// true, as it also does for an empty input.
		for (int j = 0; j < input.size(); j++) {

			Set set = input.keySet();
			Iterator iterator = set.iterator();

			while(iterator.hasNext())
			{
				key = (String) iterator.next();
				value = StringHelper.evl(input.get(key), "");
				value = StringHelper.nvl(value, "");
				// Lower-casing first lets one check catch "JavaScript" or "%3C" as well as their
				// lower-case forms; blank values are skipped since they cannot contain a token.
				value = value.toLowerCase();

				if ("".equals(value)) {
					continue;
				}

				if (value.contains("javascript")
						|| value.contains("document.cookie")
						|| value.contains("<")
						|| value.contains(">")
						|| value.contains("%3c")
						|| value.contains("%3e")
						|| value.contains("\'")
						|| value.contains("\"")
						|| value.contains("%27")
						|| value.contains("%3b")
						|| value.contains("%28")
						|| value.contains("%29")
						|| value.contains("%22")
						)
				{
					// Only the first matching token, in this order, is printed, so a value such as
					// "<a href='x'>" is reported as [<] even though it also holds quotes and ">".
					if (value.contains("javascript"))
						System.out.println("XSSCheck [javascript] is not allow");
					else if (value.contains("document.cookie"))
						System.out.println("XSSCheck [document.cookie] is not allow");
					else if (value.contains("<"))
						System.out.println("XSSCheck [<] is not allow");
					else if (value.contains(">"))
						System.out.println("XSSCheck [>] is not allow");
					else if (value.contains("%3c"))
						System.out.println("XSSCheck [%3c] is not allow");
					else if (value.contains("%3e"))
						System.out.println("XSSCheck [%3e] is not allow");
					else if (value.contains("\'"))
						System.out.println("XSSCheck [\'] is not allow");
					else if (value.contains("\""))
						System.out.println("XSSCheck [\"] is not allow");
					else if (value.contains("%27"))
						System.out.println("XSSCheck [%27] is not allow");
					else if (value.contains("%3b"))
						System.out.println("XSSCheck [%3b] is not allow");
					else if (value.contains("%28"))
						System.out.println("XSSCheck [%28] is not allow");
					else if (value.contains("%29"))
						System.out.println("XSSCheck [%29] is not allow");
					else if (value.contains("%22"))
						System.out.println("XSSCheck [%22] is not allow");

					return result;
				}

			}

		}

		result = true;

		return result;

	}

	/**
	 * Returns true in every case, whatever the input holds.
	 */
	public static boolean checkTime(DataObj input) {
		boolean result = true;

		return result;
	}

	public static String getAMLSessionClassName()
	{
		// The AML_SESSION_CLASS server property, defaulting to SessionAML's own class name when
		// the property is absent.
		return ServerConfig.getInstance().getProperty("AML_SESSION_CLASS", SessionAML.class.getName());
	}

	public static DataObj getBranchList(SessionAML sessionAML)
	{
		DataObj output = new DataObj();

		String AML_MASTER_BRANCH = sessionAML.getsAML_MASTER_BRANCH();

		try {

			String query_id = "AML_00_00_00_00_common_getComboData_BRN_CD";

			PropertyService propService = PropertyService.getInstance();

			String BRANCH_RANGE = propService.getProperty("aml.user.auth.info", "BRANCH_RANGE");

			// BRANCH_RANGE must hold at least two comma-separated entries, because indexes 0 and 1
			// are read below; with fewer, the array index failure is caught, logged, and an empty
			// DataObj is returned.
			String[] BRANCH_RANGE_array = StringHelper.split(BRANCH_RANGE, ",");

			String[] BRANCH_EX_array = StringHelper.split(propService.getProperty("aml.user.auth.info", "BRANCH_EX_LIST", ","));
			String[] BRANCH_EX_NOT_array = StringHelper.split(propService.getProperty("aml.user.auth.info", "BRANCH_EX_NOT_LIST", ","));

			List<String> BRANCH_EX_LIST = new ArrayList<String>();
			List<String> BRANCH_EX_NOT_LIST = new ArrayList<String>();

			HashMap param = new HashMap();

			param.put("DPRT_CD0", BRANCH_RANGE_array[0]);
			param.put("DPRT_CD1", BRANCH_RANGE_array[1]);
			param.put("DPRT_CD", sessionAML.getsAML_BDPT_CD());

			// FLAG is "1" only for a session whose master-branch flag is exactly "Y"; otherwise it
			// is put as null, so the query sees no flag.
			param.put("FLAG", (AML_MASTER_BRANCH.equals("Y")) ? "1" : null);

			for(int i = 0; i < BRANCH_EX_array.length; i++)
				BRANCH_EX_LIST.add(BRANCH_EX_array[i]);

			param.put("BRANCH_EX_LIST", BRANCH_EX_LIST);

			for(int i = 0; i < BRANCH_EX_NOT_array.length; i++)
				BRANCH_EX_NOT_LIST.add(BRANCH_EX_NOT_array[i]);

			param.put("BRANCH_EX_NOT_LIST", BRANCH_EX_NOT_LIST);

			// The exclusion lists go into the parameter map as Lists rather than strings, one
			// element per comma-separated property entry, and DPRT_CD carries the session's
			// department.
			output = MDaoUtilSingle.getData(query_id, param);

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "getBranchList", e.getMessage());

		}

		return output;
	}

	public static DataObj getProductList(SessionAML sessionAML)
	{
		DataObj output = new DataObj();

		try {

			HashMap param = new HashMap();

			// The query receives an empty parameter map, so the session argument does not change
			// the product list.
			output = MDaoUtilSingle.getData("MRM_10_01_01_01_common_getComboData_PROD_CD", param);


		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "getProductList", e.getMessage());

		}

		return output;
	}

	public static DataObj getComboData(DataObj input) {
		DataObj output = new DataObj();

		String gbn = "";

		try {

			Object[] objs = null;

			gbn = (String) input.getText("gubun");

			// Only gubun "1" (no parameters) and "2" (groupCode as the single positional
			// parameter) run a query; any other value returns an empty DataObj and sets ERRCODE
			// 00002 on the input, not on the output.
			if (gbn.equals("1")) {

				objs = new Object[] {};

				output = JDaoUtilSingle.getData("AML_10_01_01_01_getComboData", objs);

			}
			else if (gbn.equals("2")) {
				// 기준정보 코드 테이블에서 그룹별 코드를 가져올 경우
				objs = new Object[] {
						(String) input.getText("groupCode")
				};

				output = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData", objs);


			}
			else {
				output = new DataObj();
				input.put("ERRCODE", "00002");
				input.put("ERRMSG","구분값좀 확인하쇼.");
			}

		} catch (Exception e) {

			Log.logAML(Log.ERROR, "commonUtil", "getComboData", e.getMessage());

			output = new DataObj();
			// Errors are reported on the input object, so callers must check input for ERRCODE;
			// the returned DataObj is empty in both failure paths.
			input.put("ERRCODE", "00001");
			input.put("ERRMSG",e.toString());
		}

		return output;
	}

	public static DataObj getMenuUrl(DataObj outputUrl, String MENU_ACT_ID) {
		return getMenuUrl(outputUrl, MENU_ACT_ID, "ko-KR");
	}

	/**
	 * Walks a chain of menu entries by recursion: each query hit adds its DISPLAY_NM, MENU_ACT_ID,
	 * BIZ_AUTH_YN, MENU_FORM_URL and POPUP_YN to outputUrl, then calls itself with the MENU_ACT_ID
	 * that row returned, until the query finds no row. For example, a start ID leading to rows for
	 * B and then C leaves two values under each key in outputUrl, B's first.
	 */
	public static DataObj getMenuUrl(DataObj outputUrl, String MENU_ACT_ID, String LANG_CD) {
		DataObj output = new DataObj();
		DataObj input = new DataObj();

		try {
			input.put("LANG_CD", LANG_CD, 0);
			input.put("PKG_ID", PropertyService.getInstance().getProperty("aml.config", "PKG_ID"), 0);
			input.put("MENU_ACT_ID", MENU_ACT_ID, 0);


			output = JDaoUtilSingle.getData("AML_00_00_00_00_common_getPageUrl_02", input);

			if (output.getCount("MENU_ACT_ID") > 0) {
				outputUrl.add("DISPLAY_NM", output.getText("DISPLAY_NM"));
				outputUrl.add("MENU_ACT_ID", output.getText("MENU_ACT_ID"));
				outputUrl.add("BIZ_AUTH_YN", output.getText("BIZ_AUTH_YN"));
				outputUrl.add("MENU_FORM_URL", output.getText("MENU_FORM_URL"));
				outputUrl.add("POPUP_YN", output.getText("POPUP_YN"));
				// The recursive call runs before this level's finally block, so the local output
				// is cleared only after the deeper levels have already copied their values into
				// outputUrl.
				getMenuUrl(outputUrl, output.getText("MENU_ACT_ID"), LANG_CD);
			}
		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "getMenuUrl", e.getMessage());
		} finally {

			// Clearing these locals does not touch outputUrl, which is the only thing returned.
			output.clear();
			input.clear();
		}

		return outputUrl;
	}

	public static DataObj getPageInfo(HttpSession session, String pageID, String LANG_CD) {
		DataObj output = new DataObj();

		try {

			SessionAML helper = new SessionAML(session);

			DataObj input = new DataObj();
			input.add("LANG_CD", LANG_CD);
			input.add("WINDOW_ACT_ID", pageID);
			input.add("GROUP_ID", helper.getsAML_GROUP_ID());
			input.add("ROLE_ID", helper.getsAML_ROLE_ID());

			output = JDaoUtilSingle.getData("AML_01_00_00_00_common_C_MENU_DISPLAY_URL", input);

			String pageTitle = output.getText("DISPLAY_NM");
			// Builds a breadcrumb from the localized home label followed by levels 3, 2 and 1 in
			// that order, skipping empty names. For example, level 3 "Admin", level 2 empty and
			// level 1 "Users" give "<home> / Admin / <span class='rec'>Users</span>".
			String pageUrl = MessageHelper.getInstance().getMessage("AML_00_00_00_00_001", LANG_CD, "홈") + " / ";

			if(!output.getText("MENU_ACT_ID_NM_3").equals(""))
				pageUrl += output.getText("MENU_ACT_ID_NM_3") + " / ";

			if(!output.getText("MENU_ACT_ID_NM_2").equals(""))
				pageUrl += output.getText("MENU_ACT_ID_NM_2") + " / ";

			if(!output.getText("MENU_ACT_ID_NM_1").equals(""))
				pageUrl += "<span class='rec'>" + output.getText("MENU_ACT_ID_NM_1") + "</span>";

			// pageTitle and pageUrl are added to the query result itself, so callers read them
			// next to the raw menu columns.
			output.add("pageTitle", pageTitle);
			output.add("pageUrl", pageUrl);

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "getComboData", e.getMessage());
		}

		return output;
	}

	public static String getPageInfo(String pageID, String LANG_CD) {
		String pageTitle = "";

		try {

			PropertyService propService = PropertyService.getInstance();

			DataObj input = new DataObj();
			input.add("LANG_CD", LANG_CD);
			input.add("WINDOW_ACT_ID", pageID);

			// Returns DISPLAY_NM from the first row, or "" if the query throws.
			pageTitle = JDaoUtilSingle.getData("AML_01_00_00_00_common_C_MENU_DISPLAY", input).getText("DISPLAY_NM");

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "getComboData", e.getMessage());
		}

		return pageTitle;
	}

	public static String setComboHtml(String gubun, String groupCode, String initValue, boolean bWithAll) {
		StringBuffer buff = new StringBuffer();

		DataObj input = new DataObj();
		DataObj output = new DataObj();

		try {

			String code = "";
			String name = "";

			input.put("groupCode", groupCode);
			input.put("gubun", gubun);

			// Rows come through getComboData, so gubun must be "1" or "2"; any other value yields
			// no rows and only the optional "all" entry.
			output = getComboData(input);

			// The "all" entry comes before the data rows and is selected when initValue equals
			// COMMON_COMBO_ALL_CODE; a null initValue fails here and the empty catch returns the
			// markup built so far.
			if (bWithAll) {
				buff = buff.append("<option value='"
						+ COMMON_COMBO_ALL_CODE
						+ "' "
						+ (initValue.equals(COMMON_COMBO_ALL_CODE) ? " selected " : "") + ">");
				buff = buff.append("전체");
				buff = buff.append("</option>");
			}

			if (output.getCount("CODE") > 0) {

				for (int i = 0; i < output.getCount("CODE"); i++) {
					code = StringHelper.nvl((String) output.getText("CODE", i), "");
					name = StringHelper.nvl((String) output.getText("NAME", i), "");
					buff = buff.append("<option value='");
					buff = buff.append(code);
					buff = buff.append("' "
							+ (initValue.equals(code) ? " selected " : "")
							+ ">");
					buff = buff.append(name);
					buff = buff.append("</option>");
				}
			}
		} catch (Exception e) {

		}

		return buff.toString();
	}

	public static String setComboHtml(String sqlID, String CODE_GROUP, String initValue, String firstComboWord) {
		return setComboHtml(sqlID, CODE_GROUP, initValue, firstComboWord, null);
	}

	/**
	 * When firstComboWord is non-empty, a leading option labelled "::word::" is written with value
	 * firstComboVal, or COMMON_COMBO_ALL_CODE when that is null; for example "Select" with a null
	 * value gives <option value='ALL' >::Select::</option>.
	 */
	public static String setComboHtml(String sqlID, String CODE_GROUP, String initValue, String firstComboWord, String firstComboVal) {
		DataObj output = new DataObj();
		StringBuffer sb = new StringBuffer();

		try {

			if(!(firstComboWord == null || firstComboWord.equals(""))) {

				sb.append("<option value='" + ((firstComboVal == null) ? COMMON_COMBO_ALL_CODE : firstComboVal) + "' >");
				sb.append("::" + firstComboWord + "::");
				sb.append("</option> \n");
			}

			// CODE_GROUP's comma-separated parts become the query's positional parameters; an
			// empty CODE_GROUP is turned into no parameters at all, rather than one empty one.
			String[] condition = StringHelper.split(CODE_GROUP, ",");


			if(CODE_GROUP.equals(""))
				condition = new String[]{};

			if(sqlID != null && !sqlID.trim().equals(""))
			{
				// A sqlID prefixed with "MDAO." is sent to MDaoUtilSingle without that prefix (for
				// example "MDAO.Q1" runs "Q1"); any other non-blank ID goes to JDaoUtilSingle, and
				// a null or blank ID uses the default combo query.
				if(sqlID.startsWith("MDAO."))
					output = MDaoUtilSingle.getData(sqlID.replaceFirst("MDAO.", ""), condition);
				else
					output = JDaoUtilSingle.getData(sqlID, condition);
			}
			else {

				output = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_NCC92B", condition);
			}

			String CODE = "";
			String NAME = "";

			if (output.getCount("CODE") > 0) {
				for (int i = 0; i < output.getCount("CODE"); i++) {

					CODE = StringHelper.trim(StringHelper.nvl((String) output.getText("CODE", i), ""));
					NAME = StringHelper.nvl((String) output.getText("NAME", i), "");
					// The selection test uses the trimmed CODE, and both code and name pass
					// through XMLHelper.normalize before being written into the option.
					sb.append("<option value='" + XMLHelper.normalize(CODE) + "' " + (initValue.equals(CODE) ? "selected" : "") + ">" + XMLHelper.normalize(NAME) + "</option> \n");
				}
			}

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "setComboHtml", e.getMessage());
		}

		return sb.toString();
	}

	public static String setComboHtmlBranch(SessionAML sessionAML, String initValue, String firstComboWord) {
		DataObj output = new DataObj();
		StringBuffer sb = new StringBuffer();

		try {

			if(!firstComboWord.equals("")) {

				// The optional leading entry uses the fixed value '999' and is selected when
				// initValue is "999"; a null firstComboWord or initValue ends the method through
				// the catch with partial markup.
				sb.append("<option value='999' " + (initValue.equals("999") ? "selected" : "") + ">" + firstComboWord + "</option> \n");

			}

			output = commonUtil.getBranchList(sessionAML);

			String CODE = "";
			String NAME = "";

			if (output.getCount("CODE") > 0) {
				for (int i = 0; i < output.getCount("CODE"); i++) {

					CODE = StringHelper.trim(StringHelper.nvl((String) output.getText("CODE", i), ""));
					NAME = StringHelper.nvl((String) output.getText("NAME", i), "");
					sb.append("<option value='" + CODE + "' " + (initValue.equals(CODE) ? "selected" : "") + ">" + NAME + "</option> \n");
				}
			}

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "setComboHtml", e.getMessage());
		}

		return sb.toString();
	}

	public static String setComboHtmlProduct(SessionAML sessionAML, String initValue, String firstComboWord) {
		DataObj output = new DataObj();
		StringBuffer sb = new StringBuffer();

		try {

			// No leading entry is written here; the output holds only the product rows, with the
			// trimmed code compared against initValue for selection.
			output = commonUtil.getProductList(sessionAML);

			String CODE = "";
			String NAME = "";

			if (output.getCount("CODE") > 0) {
				for (int i = 0; i < output.getCount("CODE"); i++) {

					CODE = StringHelper.trim(StringHelper.nvl((String) output.getText("CODE", i), ""));
					NAME = StringHelper.nvl((String) output.getText("NAME", i), "");
					sb.append("<option value='" + CODE + "' " + (initValue.equals(CODE) ? "selected" : "") + ">" + NAME + "</option> \n");
				}
			}

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "setComboHtml", e.getMessage());
		}

		return sb.toString();
	}

	public static String setComboHtmlJspeed(String gubun, String CODE_GROUP, String initValue, String firstComboWord) {
		return setComboHtmlJspeed(gubun, CODE_GROUP, initValue, firstComboWord, null);
	}

	public static String setComboHtmlJspeed(String gubun, String CODE_GROUP, String initValue, String firstComboWord, String firstComboVal) {
		DataObj output = new DataObj();

		StringBuffer sb = new StringBuffer();
		try {

			String CODE = "";
			String NAME = "";

			HashMap param = new HashMap();
			param.put("PKG_ID", PropertyService.getInstance().getProperty("aml.config", "PKG_ID"));




			// C_GROUP and C_ROLE are looked up with the configured PKG_ID in a named map; any
			// other gubun runs the code query with the default language type and CODE_GROUP as
			// positional parameters.
			if(gubun.equals("C_GROUP")) {

				output = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_jspeed_C_GROUP", param);

			}
			else if(gubun.equals("C_ROLE")) {

				output = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_jspeed_C_ROLE", param);

			}
			else {

				Object[] obj = {
					PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")
					, CODE_GROUP
				};

				output = JDaoUtilSingle.getData("AML_00_00_00_00_common_getComboData_jspeed_C_CD", obj);

			}

			// Written after the query and before the row loop, so the leading entry still comes
			// first; if the query throws, nothing at all is appended.
			if (!firstComboWord.equals("")) {

				sb.append("<option value='" + ((firstComboVal == null) ? COMMON_COMBO_ALL_CODE : firstComboVal) + "' >" + firstComboWord + "</option> \n");

			}

			for (int i = 0; i < output.getCount("CODE"); i++) {

				CODE = StringHelper.trim(StringHelper.nvl((String) output.getText("CODE", i), ""));
				NAME = StringHelper.nvl((String) output.getText("NAME", i), "");
				sb.append("<option value='" + CODE + "' " + (initValue.equals(CODE) ? "selected" : "") + ">" + NAME + "</option> \n");
			}

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "setComboHtml", e.toString());
		}

		return sb.toString();
	}


	public static String setRadioboxHtml(String name, String sqlID, String cond, String initValue, String style, String onClick, String radioALL) {

		StringBuffer buff = new StringBuffer();
		DataObj output = new DataObj();

		try {

			// Single quotes in onClick are turned into double quotes because the handler is
			// written inside a single-quoted onclick attribute.
			onClick = StringHelper.replaceStr(onClick, "'", "\"");

			// cond is split on commas into positional query parameters; an empty sqlID falls back
			// to the default radio query.
			String[] condition = StringHelper.split(cond, ",");

			if(!sqlID.equals("")) {

				output = JDaoUtilSingle.getData(sqlID, condition);

			}
			else {

				output = JDaoUtilSingle.getData("AML_00_00_00_00_common_setRadio_NCC92B", condition);
			}

			if (output.getCount("CODE") > 0) {

				String CODE = "";
				String NAME = "";

				for (int i = 0; i < output.getCount("CODE"); i++) {

					CODE = StringHelper.nvl((String) output.getText("CODE", i), "").trim();
					NAME = StringHelper.nvl((String) output.getText("NAME", i), "");
					// Every radio gets the same name and id, which groups them so only one can be
					// chosen.
					buff.append("<span><input type='radio' name='" + name + "' id='" + name + "' value='"
									+ CODE + "' style='position:relative;top:2px'");

					if (!style.equals("")) {
						buff.append(" class='" + style + "' ");
					}
					if (!onClick.equals("")) {
						buff.append(" onclick='" + onClick + "' ");
					}
					// The first row is always marked checked, and so is the row whose trimmed code
					// equals initValue, so a match further down adds a second checked attribute.
					if (CODE.equals(initValue) || i == 0) {
						buff.append(" checked='checked' ");
					}
					buff.append(" ></span><span>" + NAME + "&nbsp;</span> \n");
				}

			}



			// The "all" radio, with value COMMON_COMBO_ALL_CODE, is appended after the data rows
			// and is never marked checked.
			if (!radioALL.equals("")) {
				buff.append("<span><input type='radio' name='" + name + "' id='" + name + "' value='"
						+ COMMON_COMBO_ALL_CODE + "' style='position:relative;top:2px'");
				if (!style.equals("")) {
					buff.append(" class='" + style + "' ");
				}
				if (!onClick.equals("")) {
					buff.append(" onclick='" + onClick + "' ");
				}
				buff.append(" ></span><span>" + radioALL + "&nbsp;</span> \n");
			}

		} catch (Exception e) {

			Log.logAML(Log.ERROR, new commonUtil(), "setRadioboxHtml", e.getMessage());
		}

		return buff.toString();
	}


	public static boolean XSSCheck(DataObj input) {
		boolean result = true;

		try {

			// The script scan runs only when the xss_check_YN setting in aml.config is exactly
			// "Y"; any other value or a missing setting returns true without looking at the input.
			String Active = PropertyService.getInstance().getProperty("aml.config", "xss_check_YN");

			if ("Y".equals(Active)) {
				// A rejected input gets ERRCODE 90400, while a failure while reading the setting
				// or scanning gets ERRCODE 00001 with the exception text; both return false.
				if(checkScript(input) == false) {
					input.add("ERRCODE", "90400");
					input.add("ERRMSG", "XSS위반되는 문자를 삽입 할 수 없습니다.");
					result = false;
				}
			}

		} catch (Exception e) {

			input.add("ERRCODE", "00001");
			input.add("ERRMSG", e.toString());
			result = false;

			Log.logAML(Log.ERROR, new commonUtil(), "XSSCheck", e.getMessage());
		}

		return result;

	}

}
