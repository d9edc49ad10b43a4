package com.ellenix.gtdatagrid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestWebApp;
import com.ellenix.gtdatagrid.cnf.Summary;

import net.sf.json.JSONObject;

/** Grid options from the shipped grid header, from its file and from the page that serves it. */
class GridConfGenTest {

	@Test
	void rendersTheShippedHeader() throws Exception {
		GridConfGen grid = new GridConfGen();
		// Loads the grid header by its id, in the given locale.
		grid.loadGridConfig("AML_10_01_01_01_WiseGridD", "ko-KR");
		String conf = grid.makeConfString();
		assertTrue(conf.contains("\"caption\" : 'Scenario ID'"), conf);
		assertTrue(conf.contains("\"pageSize\" : 20"));
		// Building the text must not change the grid, so a second call gives the same result.
		assertEquals(conf, grid.makeConfString(), "rendering twice gives the same text");

		String served = TestWebApp.get(TestWebApp.client(new java.net.CookieManager()),
				"/express.do?viewName=/Kernel/express/header/getGridConfig.jsp&headerId=AML_10_01_01_01_WiseGridD").body();
		// The JSP output carries surrounding whitespace, so it is trimmed before parsing. This
		// header has three columns.
		assertEquals(3, JSONObject.fromObject(served.trim()).getJSONArray("columns").size());
	}

	@Test
	void summaryItemsAreWrittenUnderTheirKeys() {
		GridConfGen grid = new GridConfGen();
		// LinkedHashMap keeps the items in the order they are put.
		LinkedHashMap<Summary.GroupItems, Object> group = new LinkedHashMap<Summary.GroupItems, Object>();
		group.put(Summary.GroupItems.column, "AMT");
		group.put(Summary.GroupItems.summaryType, "sum");
		grid.addSummaryGroupItems(group);
		LinkedHashMap<Summary.TotalItems, Object> total = new LinkedHashMap<Summary.TotalItems, Object>();
		total.put(Summary.TotalItems.column, "AMT");
		total.put(Summary.TotalItems.displayFormat, "Total: {0}");
		grid.addSummaryTotalItems(total);
		String conf = grid.makeConfString();
		assertTrue(conf.contains("\"groupItems\" : [") && conf.contains("\"summaryType\" : 'sum'"), conf);
		assertTrue(conf.contains("\"totalItems\" : [") && conf.contains("\"displayFormat\" : 'Total: {0}'"), conf);
	}

}
