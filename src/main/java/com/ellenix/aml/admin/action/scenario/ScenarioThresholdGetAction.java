/*
 * Counts, for each day of a date range, the rows matched by a rule's stored query, and logs the
 * run through ScenarioDAO. It looks up the scenario's code and name by RT30_1, then the latest
 * major and the active content of rule RS31_1. For rule type 2 it also fetches the query text.
 * INPUT_ITEM values fill the [n] placeholders and BASE_ITEM values fill the {n} placeholders, and
 * the result is wrapped in a COUNT(*). It then runs the count once per day, with [24] set to that
 * day, and records the start, the inputs, each day's result and the end under one startTime key.
 * On any exception it records the end with status 2 and rethrows.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.common.bre.BreUtil;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.util.ParseHandler;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.DateHelper;

/**
 * 시나리오 탐지 모듈을 수행한다.
 * <br>
 * 시나리오 탐지 모듈을 수행하여 시나리오 탐지 결과를  받아오기 위한 클래스이다.<br>
 * 파라미터 RT30_1(시나리오 번호), FROM_DATE, TO_DATE(시작~종료) 값을 받아서 시나리오 탐지 모듈을 수행한다.
 */

public class ScenarioThresholdGetAction extends ExpressAction {
	/**
	 * Read once per instance; only the exact value "Y" selects the MySQL date functions, and
	 * anything else, including null, selects TO_DATE/TO_CHAR.
	 */
	String MySQL_YN = PropertyService.getInstance().getProperty("aml.config", "DB_MYSQL_YN");
	/**
	 * 실행메소드이다.
	 * @param in 사용자가 선언한 Map
	 * @return 반환값 예) KEY : RESULT, VALUE : 날짜별 탐지 건수 (DATE, CNT, ID)
	 * @throws Exception 수행 중 에러 발생 시
	 */
	public HashMap execute(HashMap in) throws Exception {
		ScenarioDAO scenarioDao = new ScenarioDAO();
		RuleDAO ruleDao = new RuleDAO();
		HashMap output = new HashMap();

		// MA07_2 "S" keeps 1 and "E" gives 3, while any other value or a missing key leaves the
		// default 1; the value goes to every ScenarioDAO logging call.
		int scenarioGubn = 1;
		BigDecimal RS32_1 = new BigDecimal(0);
		BigDecimal RS34_1 = new BigDecimal(0);
		String scenarioId = "";
		String scenarioName = "";
		int ruleType = 0;

		int allCount = 0;

		String query = "";
		// This formatted time is the key shared by thresholdStart, inputDataInsert, resultInsert
		// and thresholdEnd, so all rows of one run belong together.
		String startTime  = DateHelper.format(new Date(), "yyyy/MM/dd HH:mm:ss");
		long startTimel   = System.currentTimeMillis();

		ResultSet ret = null;

		try {
			if(in.containsKey("MA07_2")) {
				if(((String)in.get("MA07_2")).trim().equals("S")){
					scenarioGubn = 1;
				}else if(((String)in.get("MA07_2")).trim().equals("E")){
					scenarioGubn = 3;
				}
			}

			String fromDate = (String)in.get("FROM_DATE");
			String toDate   = (String)in.get("TO_DATE");

			// Both dates are concatenated into SQL text below, so only digits and . / : - and
			// space are allowed; a missing date throws NullPointerException here.
			if(!fromDate.matches("[0-9./: -]*") || !toDate.matches("[0-9./: -]*")) {
				throw new IllegalArgumentException("Invalid FROM_DATE or TO_DATE");
			}

		    BigDecimal RT30_1 = (BigDecimal)in.get("RT30_1");
			BigDecimal RS31_1 = (BigDecimal)in.get("RS31_1");
			BigDecimal pkgId = (BigDecimal)in.get("RS01_1");

			// The swap uses string order, which matches date order only when both dates share one
			// zero-padded format.
			if(fromDate.compareTo(toDate) > 0){
				String tempDate = fromDate;
				fromDate = toDate;
				toDate   = tempDate;
			}

			CacheResultSet majorRs1 = scenarioDao.findByPrimaryKey(RT30_1);
			// If no scenario row is found, the name and id stay "".
			if(majorRs1.next()) {
				scenarioName = majorRs1.getString("NAME");
				scenarioId = majorRs1.getString("CODE");
			}

			// 최종 major 조회
			CacheResultSet majorRs2 = ruleDao.findRuleLastMajor(RS31_1);
			// With no major row, RS32_1 stays 0 and ruleType stays 0, so no query text is loaded
			// below.
			if(majorRs2.next()) {
				RS32_1 = majorRs2.getBigDecimal("RS32_1");
				ruleType = majorRs2.getInt("RS32_3");
			}

			CacheResultSet rs  = ruleDao.getActiveContentList(RS31_1, RS32_1);
			if(rs.next()){
				RS34_1 = rs.getBigDecimal("RS34_1");
			}

			new ParseHandler(ruleDao, pkgId, RS31_1, RS32_1, true, 0);

			// Only type 2 supplies query text; for other types query stays "" and the count wraps
			// an empty subquery.
			if(ruleType == 2) {
				rs = ruleDao.getQRuleInfo(RS31_1, RS32_1, RS34_1);
				if(rs.next()) {
					HashMap map = (HashMap)rs.getMap();

					String queryTemp = ruleDao.getQRuleQuery(RS31_1, RS32_1, RS34_1);

					query = queryTemp;
				}
			}

			ArrayList baseItem = (ArrayList)in.get("BASE_ITEM");
			ArrayList inputItem = (ArrayList)in.get("INPUT_ITEM");

			ArrayList saveData = new ArrayList();
			ArrayList subData1 = new ArrayList();
			ArrayList subData2 = new ArrayList();

			subData1.add("FROM_DATE");
			subData1.add(fromDate);
			saveData.add(subData1);

			subData2.add("TO_DATE");
			subData2.add(toDate);
			saveData.add(subData2);

			for(int i = 0; i < inputItem.size() ; i++) {
				ArrayList inputData = (ArrayList)inputItem.get(i);
			    int  type = Integer.parseInt(((String)inputData.get(3)).toString());
				String cvtData = ((String)inputData.get(2)).trim();
				String orgData = ((String)inputData.get(1)).trim();

				orgData = " /* " + orgData + " */  ";

				switch (type){
					case 1:
						query = BreUtil.getReplaceAll(query, "[" + ((String)inputData.get(0)).trim() + "]", (cvtData.equals("") ? 0+orgData : cvtData+orgData));
						break;
					case 2:
					case 4:
						// [24] 는 날짜별 수행 시 치환된다
						if(!((String)inputData.get(0)).trim().equals("24")) {
							query = BreUtil.getReplaceAll(query, "[" + ((String)inputData.get(0)).trim() + "]", "'"+(cvtData.equals("") ? 0+"' "+orgData : cvtData + "' " + orgData));
						}
						break;
					case 3:
					case 5:
						query = BreUtil.getReplaceAll(query, "[" + ((String)inputData.get(0)).trim() + "]", (cvtData.equals("") ? 0+orgData : cvtData+orgData));
						break;
				}

				ArrayList subData = new ArrayList();
				subData.add(((String)inputData.get(1)).trim());
				subData.add(cvtData);
				saveData.add(subData);
			}

			// BASE_ITEM rows use another layout: index 1 is the type, 2 the value and 3 the
			// original text. They fill brace placeholders such as {7}.
			for(int i = 0; i < baseItem.size() ; i++) {
				ArrayList baseData = (ArrayList)baseItem.get(i);
			    int  type = Integer.parseInt(((String)baseData.get(1)).toString());
				String cvtData = ((String)baseData.get(2)).trim();
				String orgData = ((String)baseData.get(3)).trim();

				orgData = " /* " + orgData + " */  ";

				switch (type){
					case 1:
						query = BreUtil.getReplaceAll(query, "{"+((String)baseData.get(0)).toString() +"}", (cvtData.equals("") ? 0+orgData : cvtData+orgData));
						break;
					case 2:
					case 4:
						query = BreUtil.getReplaceAll(query, "{"+((String)baseData.get(0)).toString() +"}", "'"+(cvtData.equals("") ? 0+"' "+orgData : cvtData + "' " + orgData));
						break;
					case 3:
					case 5:
						query = BreUtil.getReplaceAll(query, "{"+((String)baseData.get(0)).toString() +"}", (cvtData.equals("") ? 0+orgData : cvtData+orgData));
						break;
				}

				ArrayList subData = new ArrayList();
				subData.add(((String)baseData.get(3)).trim());
				subData.add(cvtData);
				saveData.add(subData);
			}

			// CNT 얻기 위해
			query = "SELECT COUNT(*) AS CNT FROM  (" + query + "\n" + " ) A ";

			String dateCountQuery = "";

			// 인자값을 이용해서 날짜 Count 조회 쿼리
			if(MySQL_YN != null && MySQL_YN.equals("Y")) {
				dateCountQuery = "SELECT DATEDIFF(DATE_FORMAT('"+toDate+"','%Y-%m-%d'), DATE_FORMAT('"+fromDate+"','%Y-%m-%d')) AS CNT FROM DUAL";
			}else {
				// CNT is the whole-day difference, and the loop below runs CNT+1 times, so equal
				// dates give one pass; if no row returns, dateCount stays 0.
				dateCountQuery = "SELECT TO_DATE('"+toDate+"','YYYY-MM-DD') - TO_DATE('"+fromDate+"','YYYY-MM-DD') AS CNT FROM DUAL";
			}

			// 날짜 Count 조회
			ret = scenarioDao.getQueryHelper().executeQuery(dateCountQuery);

			int dateCount = 0;
			int runcount = 0;

			//조회할 범위 날짜만큼 array 셋팅
			if(ret.next()){
				dateCount = ret.getInt("CNT");
			}

			ret.close();

			String currentDate = "";
			String testQuery = "";

			HashMap[] maps = new HashMap[dateCount+1];

			// 시나리오 START 등록
			scenarioDao.thresholdStart(startTime, scenarioId, scenarioName, scenarioGubn);

			//  입력PARAMETER 등록
			scenarioDao.inputDataInsert(startTime, scenarioId, scenarioName, scenarioGubn, saveData);

			// 날짜 범위만큼 DB등록 및 결과 셋
			for(int i = 0; i < dateCount+1 ; i++){
				currentDate = "";
				runcount = 0;

				if(MySQL_YN != null && MySQL_YN.equals("Y")) {
					ret = scenarioDao.getQueryHelper().executeQuery("SELECT DATE_FORMAT(DATE_ADD('"+fromDate+"', INTERVAL " + i + " DAY), '%Y%m%d')  AS CDATE  FROM DUAL");
				}else {
					// Builds day i as fromDate plus i days in YYYYMMDD form, e.g. i=0 is fromDate
					// itself.
					ret = scenarioDao.getQueryHelper().executeQuery("SELECT TO_CHAR(TO_DATE('"+fromDate+"','YYYY-MM-DD')+"+ i +",'YYYYMMDD')  AS CDATE  FROM DUAL");
				}

				if(ret.next()){
					currentDate = ret.getString("CDATE");
				}

				ret.close();

				// Each day gets a fresh copy, so the shared query keeps its [24] for the next
				// pass.
				testQuery = BreUtil.getReplaceAll(query, "[24]", "'" + currentDate +"'");
				System.out.println(testQuery);
				
				ret = scenarioDao.getQueryHelper().executeQuery(testQuery , 1);
				
				if(ret.next()) {
					runcount = ret.getInt("CNT");
				}

				ret.close();
				// The value returned by resultInsert replaces the counted rows and is what gets
				// summed and reported; i+1 gives a 1-based sequence.
				runcount = scenarioDao.resultInsert(startTime, scenarioId, scenarioName, scenarioGubn, testQuery, i+1, currentDate, runcount);
				allCount += runcount;

				// 결과값 셋팅
				HashMap subData = new HashMap();
				subData.put("DATE", currentDate);
				subData.put("CNT", runcount+"");
				subData.put("ID", scenarioId);

				maps[i] = subData;
			}

			// 시나리오 END 등록
			scenarioDao.thresholdEnd(startTime, startTimel, scenarioId, scenarioName, scenarioGubn, allCount, 0, "  ");

			// 결과 SET
			genOutputHash(output, maps, "RESULT");
		} catch(Exception e) {
			getActionLogger().println(Log.ERROR,Log.getPrintStackTrace(e));

			try {
				// Wrapped in its own try so that a failure while logging the end cannot hide the
				// original exception, which is rethrown after this; a null message is stored as a
				// single space.
				scenarioDao.thresholdEnd(startTime, startTimel, scenarioId, scenarioName, scenarioGubn, allCount, 2, e.getMessage() == null ? " " : e.getMessage());
			} catch (Exception ignore) {
				getActionLogger().println(Log.ERROR, Log.getPrintStackTrace(ignore));
			}
			throw e;
		} finally {
			// Covers a result set left open when an exception occurs between a query and its
			// close.
			if (ret != null) {
				ret.close();
			}

			scenarioDao.close();
			ruleDao.close();
		}

		return output;
	}
}
