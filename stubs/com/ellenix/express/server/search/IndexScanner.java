/*
 * Stand-in for the Express indexer com.ellenix.express.server.search.IndexScanner: a thread that
 * rebuilds the search index (ServerConfig.getSearchIndexDir) with Lucene from the documents of the
 * collector that server.config names (SEARCH_COLLECTOR); Contents is indexed, every field stored.
 */
package com.ellenix.express.server.search;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.searchexpress.index.ICollector;

import jspeed.base.log.LogService;

public class IndexScanner extends Thread {

	/** interval and type of the scan: one full rebuild here */
	public IndexScanner(long interval, int type) {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void run() {
		try {
			ServerConfig config = ServerConfig.getInstance();
			ICollector collector = (ICollector) Class.forName(config.getProperty("SEARCH_COLLECTOR")).getDeclaredConstructor().newInstance();
			HashMap[] documents = collector.execute();
			IndexWriter writer = new IndexWriter(FSDirectory.open(new File(config.getSearchIndexDir())), new StandardAnalyzer(Version.LUCENE_29),
					true, IndexWriter.MaxFieldLength.UNLIMITED);
			try {
				for (HashMap fields : documents) {
					Document doc = new Document();
					for (Object entry : fields.entrySet()) {
						Map.Entry e = (Map.Entry) entry;
						if (e.getValue() == null) continue;
						boolean searched = "Contents".equals(e.getKey());
						doc.add(new Field(e.getKey().toString(), e.getValue().toString(), Field.Store.YES, searched ? Field.Index.ANALYZED : Field.Index.NOT_ANALYZED));
					}
					writer.addDocument(doc);
				}
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			LogService.getInstance().getLogger().println(1, this, "run", e);
		}
	}
}
