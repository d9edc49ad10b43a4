package com.ellenix.aml.web;

import static com.ellenix.aml.TestWebApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** The scenario page renders each JSP tag and EL helper from the user's data. */
class TagsTest {

	@Test
	void scenarioPageRendersEveryTagAndHelper() throws Exception {
		// Each test signs in on its own client, because the tags render from the user's data.
		HttpClient client = client(new CookieManager());
		LoginTest.login(client, "admin", "admin");
		String page = get(client, "/0001.do?pageID=AML_10_01_01_01").body();
		// Each pair is a tag name and a fragment its rendering must contain. The name serves as
		// the failure message.
		String[][] expected = {
				{ "msgel", "<title>AML Back Office</title>" },
				{ "selectOption", "<option value='Y' selected>Yes</option>" },
				{ "selectOptionBranch", "<option value='0101' >Seoul Branch</option>" },
				{ "selectOptionJspeed", "<option value='1' selected>AML Administrator</option>" },
				{ "comboboxel", "<option value='1' selected >AML</option>" },
				{ "inputCustomerNo", "id='CUST_NO' name='CUST_NO'" },
				{ "inputDate", "$('#FROM_DT').datepicker(" },
				{ "dtboxel", "setupCalendarDx('TO_DT','20261231')" },
				{ "textboxel", "id='SCNR_NM' name='SCNR_NM'" },
				{ "codelistel", "<option value='H' selected>High</option>" },
				{ "radioel", "name='KIND' value='Y'" },
				{ "button", "id='search' class='btn'>Search</button>" },
				{ "btnel", "id='save' class='btn' mode='U'" },
				{ "celltmplel", "var useCell = function (cellElement,cellInfo)" },
				{ "pageList", "function goPage(totalCount,thisPage)" } };
		for (String[] tag : expected) assertTrue(page.contains(tag[1]), tag[0]);
	}
}
