/*
 * Stand-in for the search engine's com.ellenix.searchexpress.index.ICollector: gives the documents
 * to index, one map of fields each (Contents is the searched text).
 */
package com.ellenix.searchexpress.index;

import java.util.HashMap;

public interface ICollector {

	@SuppressWarnings("rawtypes")
	HashMap[] execute();
}
