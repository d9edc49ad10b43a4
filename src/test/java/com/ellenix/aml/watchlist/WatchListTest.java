package com.ellenix.aml.watchlist;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.API.KycAPI;
import com.ellenix.aml.API.WatchListAPI;
import com.ellenix.aml.TestDb;
import com.ellenix.aml.TestWebApp;
import com.ellenix.aml.admin.MMA040Handler;
import com.ellenix.aml.watchlist.eng.EngWatchListSearch;

import jspeed.base.jdbc.CacheResultSet;

/** The index from NIC19B, the search, the transfer screening and the threshold. */
class WatchListTest {

	@BeforeAll
	static void index() throws Exception {
		TestDb.load();
		// The index is built from the seeded NIC19B rows before any search.
		new WatchListHelper().reloadAll();
	}

	static CacheResultSet search(String name) throws Exception {
		HashMap<String, String> keywords = new HashMap<String, String>();
		keywords.put("CS_NM", name);
		// One keyword map that searches CS_NM only.
		return new WatchListHelper().search(false, "E", new HashMap[] { keywords }, 0.7f);
	}

	static String screen(String name, String address) throws Exception {
		// Returns the TRANS answer of the screening: N, Y, V or P in the cases below.
		return new WatchListHelper().searchWLF(true, "GENERAL", "ALL", name, address, "").getText("TRANS");
	}

	@Test
	void aSpellingVariantOfAListedNameIsFoundWithItsScoreAndAnUnlistedNameIsNot() throws Exception {
		CacheResultSet result = search("Tom Rivero");
		assertTrue(result.next());
		assertEquals("TOM RIVERA", result.getString("CS_NM"));
		// The score is compared as an exact decimal, 74.5, for a single changed letter.
		assertEquals(new BigDecimal("74.5"), result.getBigDecimal("SCORE"));
		assertEquals(0, search("Maria Gonzales").getRowCount());
	}

	@Test
	void oneEntryAddedAndDeletedShowsInTheNextSearch() throws Exception {
		TestDb.update("INSERT INTO NIC19B (CS_NM, ADDR, NTN_NM, NTN_CD, WC_LIST_CCD, SQ) VALUES ('OSCAR BRANDT', 'MAIN ROAD 3 BERLIN', 'GERMANY', 'DE', 'UN', 7)");
		WatchListHelper helper = new WatchListHelper();
		// Entries are added and deleted by list code and sequence. The helper is closed before
		// each search so the change shows in that search.
		helper.addIndex("UN", "7");
		helper.close();
		assertEquals("OSCAR BRANDT", search("Oscar Brandt").getString("CS_NM"));
		helper = new WatchListHelper();
		helper.deleteIndex("UN", "7");
		helper.close();
		assertEquals(0, search("Oscar Brandt").getRowCount());
	}

	@Test
	void anEntryGivenAsAMapIsIndexedUnderItsName() throws Exception {
		HashMap<String, String> entry = new HashMap<String, String>();
		entry.put("CS_NM", "IVAN DRAGO");
		entry.put("WC_LIST_CCD", "EU");
		entry.put("SQ", "8");
		EngWatchListSearch search = new EngWatchListSearch();
		search.reload("EU", entry);
		search.close();
		assertEquals("IVAN DRAGO", search("Ivan Drago").getString("CS_NM"));
	}

	@Test
	void transferScreeningAnswersByTheOptionRowAndLogsTheHit() throws Exception {
		// The indexer is rebuilt first, so the count of WL_SRCH_RSLT_DTL rows is taken against a
		// fresh index.
		com.ellenix.aml.watchlist.eng.WatchListIndexer.main(new String[0]);
		Object logged = TestDb.value("SELECT COUNT(*) FROM WL_SRCH_RSLT_DTL");
		assertEquals("N", screen("Tom Rivera", ""));
		assertEquals(((Number) logged).longValue() + 1, ((Number) TestDb.value("SELECT COUNT(*) FROM WL_SRCH_RSLT_DTL")).longValue());
		// BINARY makes the compare case-sensitive, so the request is logged with the name as
		// typed.
		assertTrue(((Number) TestDb.value("SELECT COUNT(*) FROM WL_SRCH_RQS WHERE BINARY H_NAME = 'Tom Rivera'")).longValue() > 0);
		assertEquals("Y", screen("Maria Gonzales", ""));
		assertEquals("Y", screen("Viktor Petrov", ""), "a hit on a list the transfer does not use");
		assertEquals("Y", new WatchListHelper().searchWLF(true, "GENERAL", "NONE", "Tom Rivera", "", "").getText("TRANS"), "no option row");
		try {
			// The finally block puts both options back to 'N', so the other tests see the seeded
			// options.
			TestDb.update("UPDATE WL_TRANS_OPTION SET OPTION_1 = 'Y', OPTION_3 = 'Y' WHERE TRANS_TYPE = 'GENERAL'");
			assertEquals("V", screen("Tom Rivera", "Via Roma 1 Rome"), "name and address hit, AND mode reviewed");
			assertEquals("P", screen("Tom Rivera", "Harbour Lane Oslo"), "name hit without the address");
		} finally {
			TestDb.update("UPDATE WL_TRANS_OPTION SET OPTION_1 = 'N', OPTION_3 = 'N' WHERE TRANS_TYPE = 'GENERAL'");
		}
	}

	@Test
	void theListFilterDropsTheLastRowToo() throws Exception {
		java.util.ArrayList<Object[]> rows = new java.util.ArrayList<Object[]>();
		rows.add(new Object[] { "OFAC" });
		rows.add(new Object[] { "EU" });
		// With the filter OFAC,UN, one of the two rows remains.
		assertEquals(1, new WatchListHelper().removeWcList(new CacheResultSet(new String[] { "WC_LIST_CCD" }, rows), "OFAC,UN").getRowCount());
	}

	@Test
	void theThresholdIsStoredAsSetting51() throws Exception {
		try {
			new EngWatchListSearch().setMinScore(75);
			assertEquals(75, MMA040Handler.getInstance().getIntValue("51").intValue());
		} finally {
			// The setting is put back to 80 even if the assertion fails.
			new EngWatchListSearch().setMinScore(80);
		}
	}

	@Test
	void theClientsGetTheirRowsFromTheRunningApplication() throws Exception {
		// TestWebApp.start returns the address of the running app; only its port is used.
		int port = java.net.URI.create(TestWebApp.start()).getPort();
		Object logged = TestDb.value("SELECT COUNT(*) FROM WL_SRCH_RQS");
		WatchListAPI api = new WatchListAPI();
		api.search("W", "E", "127.0.0.1", port, null, "John Smith", "", null);
		assertTrue(api.next());
		assertEquals("JOHN SMITH", api.getString("CS_NM"));
		assertEquals("OFAC", api.getString("WC_LIST_CCD"));
		assertEquals(((Number) logged).longValue() + 1, ((Number) TestDb.value("SELECT COUNT(*) FROM WL_SRCH_RQS")).longValue());
		api = new WatchListAPI();
		api.search1("W", "E", "127.0.0.1", port, null, "CS_NM", new String[] { "Ahmad Karimi" }, null, "http", null);
		assertEquals(1, api.getResultSize());
		api = new WatchListAPI();
		api.search2("W", "E", "127.0.0.1", port, null, "NTN_NM", new String[] { "Russia" }, null);
		assertTrue(api.next());
		assertEquals("VIKTOR PETROV", api.getString("CS_NM"));
		// The same client is reused, and the second search must return only its own rows.
		api.search2("W", "E", "127.0.0.1", port, null, "NTN_NM", new String[] { "Iran" }, null);
		assertTrue(api.next(), "a second search on the same client reads its own rows");
		assertEquals("AHMAD KARIMI", api.getString("CS_NM"));
		api = new WatchListAPI();
		// The "A" mode instead of "E", with a lower-case name.
		api.search("W", "A", "127.0.0.1", port, null, "viktor petrov", "", null);
		assertTrue(api.next());
		assertEquals("RUSSIA", api.getString("NTN_NM"));

		KycAPI kyc = new KycAPI();
		kyc.search("W", "127.0.0.1", port, null, "C0001", null);
		assertTrue(kyc.next());
		assertEquals("H", kyc.getString("RA_GRD"));
		kyc.search("W", "127.0.0.1", port, null, "C0001", null);
		assertTrue(kyc.next(), "a second search on the same client reads its own rows");
	}
}
