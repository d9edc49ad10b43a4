package com.ellenix.aml.admin;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.http.HttpClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestDb;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/** The administration actions through the grid servlet, logged in as the seeded user. */
class AdminActionsTest {

	static final String A = "com.ellenix.aml.admin.action.";
	static HttpClient client;

	@BeforeAll
	static void login() throws Exception {
		client = client(new CookieManager());
		com.ellenix.aml.web.LoginTest.login(client, "admin", "admin");
	}

	@Test
	void goodsAreAddedListedScoredUpdatedAndDeleted() throws Exception {
		String item = "{DECI_GRP_F_ID:'P', DECI_GRP_S_ID:'01', DECI_CONT:'Cash', DB_FIELD:'AMT', HIGH_RISK_YN:'Y', ODR:'1', SCORE:'10', WEIGHT:'2'}";
		assertEquals("1", grid(client, A + "Goods.GoodsAddAction", item).getString("RESULT"));
		JSONArray list = grid(client, A + "Goods.GoodsListAction", "{DECI_GRP_F_ID:'P'}").getJSONArray("RESULT");
		assertEquals(1, list.size());
		String id = list.getJSONObject(0).getString("DECI_ID");
		assertEquals(1, grid(client, A + "Goods.GoodsRiskListAction", "{}").getJSONArray("RESULT").size());
		assertEquals("P", grid(client, A + "Goods.GoodsCodeListAction", "{}").getJSONArray("RESULT").getJSONObject(0).getString("DECI_GRP_F_ID"));
		assertEquals(20.0, grid(client, A + "Goods.GoodsTestAction", "{DECI_GRP_F_ID:'P'}").getJSONArray("RESULT").getJSONObject(0).getDouble("RISK_SCORE"));
		assertEquals("1", grid(client, A + "Goods.GoodsUpdateAction", "{DECI_ID:" + id + ", DECI_CONT:'Cash deposit', SCORE:'5'}").getString("RETURN"));
		assertEquals("Cash deposit", grid(client, A + "Goods.GoodsDetailListAction", "{DECI_ID:'" + id + "'}").getJSONArray("RESULT").getJSONObject(0).getString("DECI_CONT"));
		assertEquals("1", grid(client, A + "Goods.GoodsDeleteAction", "{DECI_ID:" + id + "}").getString("RETURN"));
		assertEquals(0, grid(client, A + "Goods.GoodsListAction", "{}").getJSONArray("RESULT").size());
	}

	@Test
	void settingsAndCodesAreReadAndSaved() throws Exception {
		JSONObject all = grid(client, A + "common.EnvAllListGetAction", "{}");
		assertEquals("N", all.getJSONArray("LICENSE").getJSONObject(0).getString("HAS_WL"));
		assertTrue(all.getJSONArray("RETURN").size() > 10);
		JSONObject bands = grid(client, A + "common.EnvListGetAction", "{}");
		assertEquals("1", bands.getJSONArray("RETURN").getJSONObject(0).getString("MA04_1"));
		assertEquals("11", bands.getJSONArray("RETURN1").getJSONObject(0).getString("MA04_1"));
		assertEquals("1", grid(client, A + "common.EnvSaveAction", "{ENV:[['90', 'Y', '51']]}").getString("RETURN"));
		assertEquals(new java.math.BigDecimal("90.0000"), TestDb.value("SELECT MA04_3 FROM MMA040TB WHERE MA04_1 = '51'"));
		assertEquals("Yes", grid(client, A + "common.CodeListAction", "{CD:'USE_YN'}").getJSONArray("RESULT").getJSONObject(0).getString("NAME"));
		assertEquals("Scenarios", grid(client, A + "common.TemplateCategoryListGetAction", "{RS01_1:6}").getJSONArray("OUTPUT").getJSONObject(0).getString("BIZ_NM"));
	}

	@Test
	void scenariosAreSavedShownDeployedAndDeleted() throws Exception {
		String s = A + "scenario.";
		String scenario = "{CODE:'S01', NAME:'Cash split', REMARK:'structuring', RS20_1:10, RT31_1:0, MA01_8:'S', MA01_7:'1', MA01_A:'1', SCHEDULE_TERM:[['D']]}";
		assertEquals("1", grid(client, s + "ScenarioSaveAction", scenario).getString("RESULT"));
		String id = TestDb.value("SELECT RT30_1 FROM MMA010TB WHERE MA01_6 = 'S01'").toString();
		assertTrue(grid(client, s + "ScenarioListGetAction", "{MA01_8:'S'}").getJSONArray("RETURN").toString().contains("\"CODE\":\"S01\""));

		JSONObject info = grid(client, s + "ScenarioInfoGetAction", "{RT30_1:" + id + "}");
		assertEquals("Cash split", info.getJSONArray("DETAIL").getJSONObject(0).getString("NAME"));
		assertEquals("D", info.getJSONArray("SCHEDULE_TERM").getJSONObject(0).getString("CODE"));
		assertTrue(grid(client, s + "AllScheduleTermListGetAction", "{MA07_2:'S'}").getJSONArray("RETURN").toString().contains("\"D_FLAG\":\"1\""));

		assertEquals("1", grid(client, s + "ScenarioDeployAction", "{RT30_1:" + id + "}").getString("RESULT"));
		assertEquals(2L, TestDb.value("SELECT COUNT(*) FROM MRS320TB V JOIN MMA010TB S ON V.RS31_1 IN (S.MA01_2, S.MA01_3) WHERE V.RS32_4 = 2 AND S.RT30_1 = " + id));

		assertEquals("1", grid(client, s + "ScenarioDeleteAction", "{RT30_1:" + id + "}").getString("RESULT"));
		JSONObject missing = grid(client, s + "ScenarioDeployAction", "{RT30_1:" + id + "}");
		assertEquals("The scenario does not exist.", missing.getJSONArray("RESULT").getJSONObject(0).getString("ERROR_MSG"), "40001");
	}

	@Test
	void aChangedScenarioCodeRenamesItsRules() throws Exception {
		String id = saveScenario("S08");
		Object template = TestDb.value("SELECT RT31_1 FROM MMA010TB WHERE RT30_1 = " + id);
		assertEquals("1", grid(client, A + "scenario.ScenarioSaveAction", "{RT30_1:" + id + ", RT31_1:" + template + ", CODE:'S09', NAME:'S08', RS20_1:10, MA01_8:'S', SCHEDULE_TERM:[['D']]}").getString("RESULT"));
		assertEquals("EXT_S09", TestDb.value("SELECT R.RS31_2 FROM MRS310TB R JOIN MMA010TB S ON R.RS31_1 = S.MA01_2 WHERE S.RT30_1 = " + id));
	}

	static String saveScenario(String code) throws Exception {
		grid(client, A + "scenario.ScenarioSaveAction", "{CODE:'" + code + "', NAME:'" + code + "', RS20_1:10, RT31_1:0, MA01_8:'S', SCHEDULE_TERM:[['D']]}");
		return TestDb.value("SELECT RT30_1 FROM MMA010TB WHERE MA01_6 = '" + code + "'").toString();
	}

	@Test
	void casesAreSavedLinkedToScenariosAndDeleted() throws Exception {
		String r = A + "rcase.";
		assertEquals("1", grid(client, r + "CaseSaveAction", "{KUBUN:'A', MA05_1:'C01', MA05_2:'Common case', MA05_4:0, MA05_5:1}").getString("RESULT"));
		String caseRule = TestDb.value("SELECT MA05_3 FROM MMA050TB WHERE MA05_1 = 'C01'").toString();
		String id = saveScenario("S02");

		assertEquals("1", grid(client, r + "ScenarioCaseSaveAction", "{RT30_1:" + id + ", CASES:[['C01', '0']]}").getString("RESULT"));
		assertEquals("{" + caseRule + "::}", TestDb.value("SELECT RS36_3 FROM MMA030TB WHERE MA03_1 = 'C01'"), "a common case of score 0 refers to no top rule");
		assertEquals("1", grid(client, r + "ScenarioCaseSaveAction", "{RT30_1:" + id + ", CASES:[['C01', '3']]}").getString("RESULT"));
		assertTrue(TestDb.value("SELECT RS36_3 FROM MMA030TB WHERE MA03_1 = 'C01'").toString().endsWith("::3}:}"));

		JSONObject list = grid(client, r + "CaseListGetAction", "{RT30_1:" + id + "}");
		assertEquals("Common case", list.getJSONArray("RESULT").getJSONObject(0).getString("MA05_2"));
		assertEquals("C01", list.getJSONArray("SCENARIO_CASE").getJSONObject(0).getString("MA03_1"));
		assertEquals("1", grid(client, r + "CaseDeleteAction", "{MA05_1:'C01', MA05_3:" + caseRule + "}").getString("RESULT"));
		assertEquals(0L, TestDb.value("SELECT COUNT(*) FROM MMA050TB"));
	}

	@Test
	void ruleQueriesAreSavedDeployedAndRunOverADateRange() throws Exception {
		String id = saveScenario("S03");
		String rule = TestDb.value("SELECT MA01_2 FROM MMA010TB WHERE RT30_1 = " + id).toString();
		String query = "SELECT TR_ID FROM AML_TRADE WHERE TR_AMT >= [1] AND CUST_NO <> [2] AND TR_DT = [24]";
		assertEquals("1", grid(client, A + "common.AMLRuleContentSaveAction", "{RS31_1:" + rule + ", RS37_1:\"" + query + "\", RS37_3:1, DEPLOY_YN:'Y'}").getString("RESULT"));
		assertEquals(new java.math.BigDecimal(2), TestDb.value("SELECT RS32_4 FROM MRS320TB WHERE RS31_1 = " + rule), "deployed");

		JSONArray days = grid(client, A + "scenario.ScenarioThresholdGetAction", "{MA07_2:'S', FROM_DATE:'2026-12-02', TO_DATE:'2026-12-01', RT30_1:" + id
				+ ", RS31_1:" + rule + ", RS01_1:6, INPUT_ITEM:[['1', 'minimum', '1000000', '1'], ['2', 'excluded customer', '', '2']], BASE_ITEM:[]}").getJSONArray("RESULT");
		assertEquals(2, days.size());
		assertEquals("20261201", days.getJSONObject(0).getString("DATE"));
		assertEquals("1", days.getJSONObject(0).getString("CNT"));
		assertEquals("0", days.getJSONObject(1).getString("CNT"));

		JSONArray runs = grid(client, A + "scenario.ScenarioThresholdListGetAction", "{GUBN:'R1', MA07_2:'S', MA20_1:'S03', FROM_DATE:'2000-01-01', TO_DATE:'2999-12-31'}").getJSONArray("RETURN");
		assertEquals("1", runs.getJSONObject(0).getString("MA20_7"), "the count of the run");
		String started = runs.getJSONObject(0).getString("MA20_2");
		assertEquals(2, grid(client, A + "scenario.ScenarioThresholdListGetAction", "{GUBN:'R3', MA07_2:'S', MA20_1:'S03', MA20_2:'" + started + "'}").getJSONArray("RETURN").size());
	}

	@Test
	void queryPoolRulesAreCreatedAndRenamed() throws Exception {
		JSONObject init = grid(client, A + "rcase.QueryPoolInitDataGetAction", "{}").getJSONArray("RETURN").getJSONObject(0);
		assertEquals("AML", init.getString("DB_NAME"));
		assertEquals("17", init.getString("RS20_1"));
		String rule = grid(client, A + "rcase.QueryPoolInsertAction", "{RS32_2:'Pool query'}").getJSONArray("RESULT").getJSONObject(0).getString("RS31_1");
		assertEquals(new java.math.BigDecimal(17), TestDb.value("SELECT RS20_1 FROM MRS310TB WHERE RS31_1 = " + rule));

		assertEquals("1", grid(client, A + "common.AMLRuleSaveAction", "{RS31_1:" + rule + ", RS32_2:'Large cash', RETURN:[[4, 'Query', 0], [1, 'Score', 10]]}").getString("RESULT"));
		assertEquals("Large cash", TestDb.value("SELECT RS31_2 FROM MRS310TB WHERE RS31_1 = " + rule));
		assertEquals(2L, TestDb.value("SELECT COUNT(*) FROM MRS330TB WHERE RS31_1 = " + rule));
	}

	@Test
	void scenarioTestsRunInTheBackgroundAndAreReplayed() throws Exception {
		String t = A + "scenario.";
		assertEquals("1", grid(client, t + "ScenarioTestAction", "{MA10_4:'S01', MA10_5:'admin', INPUT:[['20', 'Minimum amount', '1000000']]}").getString("RESULT"));
		String start = TestDb.value("SELECT MAX(MA10_1) FROM MMA100TB").toString();
		for (int i = 0; i < 100 && !"1".equals(String.valueOf(TestDb.value("SELECT MA10_6 FROM MMA100TB WHERE MA10_1 = '" + start + "'"))); i++) Thread.sleep(100);
		JSONObject test = grid(client, t + "ScenarioTestListGetAction", "{}").getJSONArray("RETURN").getJSONObject(0);
		assertEquals("1", test.getString("MA10_6"), "finished");
		assertEquals("1", test.getString("MA10_7"), "one transaction of 1,000,000 or more");

		JSONObject info = grid(client, t + "ScenarioTestInfoGetAction", "{MA10_1:'" + start + "'}");
		assertEquals("1000000", info.getJSONArray("INPUT").getJSONObject(0).getString("MA11_3"));
		assertEquals("T1", info.getJSONArray("RETURN").getJSONObject(0).getString("MA12_2"));

		JSONObject replay = grid(client, t + "ScenarioTestResultGetAction", "{MA10_1:'" + start + "', MA12_1:1}");
		assertEquals("C01", replay.getJSONArray("CASE_COUNT").getJSONObject(0).getString("CASE"));
		assertEquals("T1", replay.getJSONArray("TR_COUNT").getJSONObject(0).getString("VAL1"));

		assertEquals("1", grid(client, t + "ScenarioTestCancelDeleteAction", "{KUBUN:'2', MA10_1:'" + start + "'}").getString("RETURN"));
		assertEquals(0L, TestDb.value("SELECT COUNT(*) FROM MMA110TB WHERE MA10_1 = '" + start + "'"));
	}

	@Test
	void ruleQueriesAreIndexedAndSearched() throws Exception {
		String id = saveScenario("S04");
		String rule = TestDb.value("SELECT MA01_3 FROM MMA010TB WHERE RT30_1 = " + id).toString();
		grid(client, A + "common.AMLRuleContentSaveAction", "{RS31_1:" + rule + ", RS37_1:\"SELECT TR_ID FROM AML_TRADE WHERE CUST_NO = 'smurfing'\"}");
		grid(client, A + "common.IndexAction", "{}");
		JSONArray hits = new JSONArray();
		for (int i = 0; i < 100 && hits.isEmpty(); i++) {
			Thread.sleep(100);
			hits = grid(client, A + "common.SearchAction", "{QUERY_STRING:'smurfing'}").optJSONArray("OUTPUT");
			if (hits == null) hits = new JSONArray();
		}
		assertEquals(1, hits.size());
		assertEquals("S04", hits.getJSONObject(0).getString("SCENARIO"));
		assertTrue(hits.getJSONObject(0).getString("RULE_SQL").contains("smurfing"));
	}

	static java.io.File xml(String text) throws Exception {
		java.io.File file = java.io.File.createTempFile("import", ".xml");
		java.nio.file.Files.writeString(file.toPath(), "<?xml version='1.0' encoding='UTF-8'?>" + text);
		return file;
	}

	static javax.servlet.http.HttpSession session() {
		return (javax.servlet.http.HttpSession) java.lang.reflect.Proxy.newProxyInstance(AdminActionsTest.class.getClassLoader(),
				new Class<?>[] { javax.servlet.http.HttpSession.class }, (proxy, method, args) -> method.getName().equals("getAttribute") ? "en" : null);
	}

	@Test
	void scenarioAndCtrImportsLoadTheirFiles() throws Exception {
		String scenario = "<ID>I01</ID><CATEGORY_NAME>Imported</CATEGORY_NAME><NAME>Imported cash</NAME><REMARK>r</REMARK><KUBUN>1</KUBUN><KIND>1</KIND>"
				+ "<RETURNS><RETURN dataType='2' title='CASE' length='0'/></RETURNS><SCHEDULE_TERM>D, M</SCHEDULE_TERM>"
				+ "<EXTRACT_QUERY>SELECT TR_ID FROM AML_TRADE</EXTRACT_QUERY><DETAIL_QUERY>SELECT * FROM AML_TRADE WHERE TR_ID = [1]</DETAIL_QUERY>"
				+ "<BASE_DATAS><CONDITION line='1' col='1'>TR_AMT &gt; 0</CONDITION><RETURN_VAL line='1' col='1'>C01</RETURN_VAL></BASE_DATAS>";
		new com.ellenix.aml.admin.action.scenario.ScenarioImport(xml("<SCENARIOS><SCENARIO>" + scenario + "</SCENARIO></SCENARIOS>").getPath(), session()).importRun();
		assertEquals("Imported", TestDb.value("SELECT B.BIZ_NM FROM MMA010TB S JOIN C_BIZ C ON C.BIZ_ID = S.RT30_1 JOIN C_BIZ B ON B.BIZ_ID = C.PAR_BIZ_ID WHERE S.MA01_6 = 'I01'"));
		assertEquals(2L, TestDb.value("SELECT COUNT(*) FROM MMA070TB WHERE MA07_1 = 'I01'"));
		assertEquals("SELECT TR_ID FROM AML_TRADE", TestDb.value("SELECT Q.RS37_1 FROM MRS370TB Q JOIN MMA010TB S ON S.MA01_2 = Q.RS31_1 WHERE S.MA01_6 = 'I01'"));

		new com.ellenix.aml.admin.action.edd.ScenarioImport(xml("<SCENARIOS><SCENARIO>" + scenario.replace("I01", "E01") + "<SGUBN>E</SGUBN></SCENARIO></SCENARIOS>").getPath(), session()).importRun();
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM MMA010TB WHERE MA01_6 = 'E01'"));

		String rule = TestDb.value("SELECT RS31_2 FROM MRS310TB R JOIN MMA010TB S ON S.MA01_2 = R.RS31_1 WHERE S.MA01_6 = 'I01'").toString();
		String template = TestDb.value("SELECT T.RT31_2 FROM MRT310TB T JOIN MMA010TB S ON S.RT31_1 = T.RT31_1 WHERE S.MA01_6 = 'I01'").toString();
		new com.ellenix.aml.admin.action.scenario.CTRImport(xml("<CTR><CTR_MAIN>" + rule + "</CTR_MAIN><CTR_EXCEPT_GROUP>" + rule + "</CTR_EXCEPT_GROUP><BASE_TEMPLATE>"
				+ template + "</BASE_TEMPLATE><EXCEPT_LIST><RULE>" + rule + "</RULE></EXCEPT_LIST></CTR>").getPath(), session()).importRun();
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM MMA080TB WHERE MA08_1 = 1 AND MA08_4 IS NOT NULL"));
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM MMA090TB WHERE MA08_1 = 1"));
		String withoutTemplate = xml("<CTR><CTR_MAIN>" + rule + "</CTR_MAIN><CTR_EXCEPT_GROUP>" + rule + "</CTR_EXCEPT_GROUP></CTR>").getPath();
		assertThrows(NullPointerException.class, () -> new com.ellenix.aml.admin.action.scenario.CTRImport(withoutTemplate, session()).importRun());
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM MMA090TB WHERE MA08_1 = 1"), "a failed import keeps the tables as they were");
	}

	@Test
	void ctrAndEddExceptionsRebuildTheirGroupRules() throws Exception {
		String r = A + "rcase.";
		String main = grid(client, r + "QueryPoolInsertAction", "{RS32_2:'CTR main'}").getJSONArray("RESULT").getJSONObject(0).getString("RS31_1");
		String group = grid(client, r + "QueryPoolInsertAction", "{RS32_2:'CTR exceptions'}").getJSONArray("RESULT").getJSONObject(0).getString("RS31_1");
		TestDb.update("DELETE FROM MMA090TB");
		TestDb.update("DELETE FROM MMA080TB");
		TestDb.update("INSERT INTO MMA080TB (MA08_1, MA08_2, MA08_3) VALUES (1, " + main + ", " + group + "), (2, " + main + ", " + group + ")");

		assertEquals("1", grid(client, r + "CTRExceptSaveAction", "{KUBUN:'A', RS32_2:'Payroll'}").getString("RETURN"));
		String exception = TestDb.value("SELECT MA09_2 FROM MMA090TB WHERE MA08_1 = 1").toString();
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM MRS360TB WHERE RS31_1 = " + group + " AND RS36_1 = " + exception), "the group rule refers to the exception");
		assertEquals("1", grid(client, r + "CTRExceptSaveAction", "{KUBUN:'D', RS31_1:" + exception + "}").getString("RETURN"));
		assertEquals(0L, TestDb.value("SELECT COUNT(*) FROM MMA090TB WHERE MA08_1 = 1"));
		assertEquals(0L, TestDb.value("SELECT COUNT(*) FROM MRS310TB WHERE RS31_1 = " + exception));

		assertEquals("1", grid(client, r + "EDDExceptSaveAction", "{KUBUN:'A', RS32_2:'Trusted client'}").getString("RETURN"));
		assertEquals("Trusted client", TestDb.value("SELECT MA09_3 FROM MMA090TB WHERE MA08_1 = 2"));
		JSONObject eddQuery = grid(client, A + "scenario.EddExptQueryGetAction", "{}");
		assertEquals("Trusted client", eddQuery.getJSONArray("EXCEPT_LIST").getJSONObject(0).getString("MA09_3"));
		assertEquals("1", grid(client, A + "scenario.STRExceptSave", "{}").getString("RETURN"));

		TestDb.update("DELETE FROM MMA080TB");
		assertTrue(grid(client, r + "CTRExceptSaveAction", "{KUBUN:'A', RS32_2:'Payroll'}").getJSONArray("RESULT").getJSONObject(0).getString("ERROR_MSG").equals("No exception group is set."), "40009");
		for (String id : new String[] { "40002", "40004", "40005", "40007", "40008", "40010" })
			assertFalse(new com.ellenix.aml.admin.AMLException(id, "en").getMessage().startsWith(id), id);
	}

	@Test
	void eddScenariosAndTheirQueryScreens() throws Exception {
		String e = A + "edd.";
		assertEquals("1", grid(client, e + "ScenarioSaveAction", "{CODE:'E02', NAME:'High risk client', RS20_1:10, RT31_1:0, SCHEDULE_TERM:[['M']]}").getString("RESULT"));
		String id = TestDb.value("SELECT RT30_1 FROM MMA010TB WHERE MA01_6 = 'E02'").toString();
		assertEquals("E", TestDb.value("SELECT MA07_2 FROM MMA070TB WHERE MA07_1 = 'E02'"));
		JSONObject info = grid(client, e + "ScenarioInfoGetAction", "{RT30_1:" + id + "}");
		assertEquals("High risk client", info.getJSONArray("DETAIL").getJSONObject(0).getString("NAME"));

		JSONObject query = grid(client, A + "scenario.InitData4QueryGetAction", "{kubun:'1', RT30_1:" + id + "}");
		assertEquals("AML", query.getJSONArray("MAIN").getJSONObject(0).getString("DB_NAME"));
		JSONObject items = grid(client, A + "scenario.ItemReturnParamGetAction", "{KUBUN:'S', RT31_1:" + TestDb.value("SELECT RT31_1 FROM MMA010TB WHERE RT30_1 = " + id) + "}");
		assertEquals("CASE", items.getJSONArray("RETURN").getJSONObject(0).getString("RS33_3"));

		assertEquals("1", grid(client, A + "scenario.ScheduleTermSaveAction", "{MA07_2:'E', SCHEDULE_TERM:[['" + id + "', 'E02', '1', 'D', 'M']]}").getString("RESULT"));
		assertEquals(2L, TestDb.value("SELECT COUNT(*) FROM MMA070TB WHERE MA07_1 = 'E02'"));

		assertEquals("1", grid(client, e + "ScenarioDeleteAction", "{RT30_1:" + id + "}").getString("RESULT"));
		assertEquals(0L, TestDb.value("SELECT COUNT(*) FROM MMA010TB WHERE RT30_1 = " + id));
	}

	@Test
	void savingAScenarioRebuildsTheMissingTopRuleOfItsTemplate() throws Exception {
		String id = saveScenario("S06");
		Object template = TestDb.value("SELECT RT31_1 FROM MMA010TB WHERE RT30_1 = " + id);
		String topRule = "SELECT R.RS31_1 FROM MRT340TB T JOIN MRS310TB R ON R.RS31_1 = T.RS31_1 WHERE T.RT31_1 = " + template;
		TestDb.update("DELETE FROM MRS310TB WHERE RS31_1 = " + TestDb.value("SELECT RS31_1 FROM MRT340TB WHERE RT31_1 = " + template));
		assertNull(TestDb.value(topRule));
		assertEquals("1", grid(client, A + "scenario.ScenarioSaveAction", "{CODE:'S06', NAME:'S06', RS20_1:10, RT30_1:" + id + ", RT31_1:" + template
				+ ", MA01_8:'S', SCHEDULE_TERM:[['D']]}").getString("RESULT"));
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM MRS390TB WHERE RS31_1 = (" + topRule + ")"), "made again and deployed");
	}

	@Test
	void ruleTypeScenariosAreSavedAndShown() throws Exception {
		for (String type : new String[] { "R1", "R2", "R3", "R5" }) {
			assertEquals("1", grid(client, A + "edd.ScenarioSaveAction", "{CODE:'" + type + "01', NAME:'Type " + type + "', RS20_1:10, RT30_1:0, RT31_1:0, MA01_8:'" + type
					+ "', SCHEDULE_TERM:[['D']]}").getString("RESULT"), type);
			Object id = TestDb.value("SELECT RT30_1 FROM MMA010TB WHERE MA01_6 = '" + type + "01'");
			JSONObject info = grid(client, A + "scenario.ScenarioInfoGetAction", "{RT30_1:" + id + "}").getJSONArray("DETAIL").getJSONObject(0);
			assertEquals("Type " + type, info.getString("NAME"));
			assertEquals(type, info.getString("MA01_8"));
		}
	}

	@Test
	void scenarioSpreadsheetsAreUploadedAndShown() throws Exception {
		String id = saveScenario("S05");
		java.net.http.HttpResponse<String> saved = upload(client, "/GTDataGridServlet?actionClass=" + A + "scenario.ScenarioFileSaveAction&RT30_1=" + id, "rules.xls", "XLS");
		assertTrue(JSONObject.fromObject(saved.body()).getString("RETURN").endsWith(id + ".xls"), saved.body());
		assertTrue(grid(client, A + "scenario.ScenarioInfoGetAction", "{RT30_1:" + id + "}").getJSONArray("EXCEL_FILE_INFO").getJSONObject(0).getString("EXCEL_FILENAME").endsWith(id + ".xls"));
	}
}
