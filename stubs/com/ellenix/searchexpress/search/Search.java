/*
 * Stand-in for the search engine's com.ellenix.searchexpress.search.Search: a Lucene query on the
 * Contents of the index in indexDir; each hit is the map of its stored fields.
 */
package com.ellenix.searchexpress.search;

import java.io.File;
import java.util.HashMap;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Fieldable;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class Search {

	public static final int MAX_HITS = 100;

	private final String indexDir;
	private final String query;

	public Search(String indexDir, String query) {
		this.indexDir = indexDir;
		this.query = query;
	}

	/** readOnly: open the index read-only */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap[] getResult(boolean readOnly) throws Exception {
		IndexSearcher searcher = new IndexSearcher(FSDirectory.open(new File(indexDir)), readOnly);
		try {
			ScoreDoc[] hits = searcher.search(new QueryParser(Version.LUCENE_29, "Contents", new StandardAnalyzer(Version.LUCENE_29)).parse(query), MAX_HITS).scoreDocs;
			HashMap[] result = new HashMap[hits.length];
			for (int i = 0; i < hits.length; i++) {
				Document doc = searcher.doc(hits[i].doc);
				result[i] = new HashMap();
				for (Object field : doc.getFields()) result[i].put(((Fieldable) field).name(), ((Fieldable) field).stringValue());
			}
			return result;
		} finally {
			searcher.close();
		}
	}
}
