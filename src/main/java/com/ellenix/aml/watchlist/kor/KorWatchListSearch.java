/*
 * Implements the watch-list search contract by passing string lookups to
 * WatchListDAO.findByCondition. Each call opens a new DAO and closes it in a finally block, so the
 * connection is released even when the query throws. The reload, delete and close hooks have empty
 * bodies, and the map-based search overloads return null.
 */
package com.ellenix.aml.watchlist.kor;

import com.ellenix.aml.watchlist.IWatchListSearch;
import com.ellenix.aml.watchlist.WatchListDAO;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

import org.apache.lucene.search.Searcher;

public class KorWatchListSearch implements IWatchListSearch {

	
	public KorWatchListSearch() { 
	}
	
	@Override
	public CacheResultSet search(HashMap[] keyword,float score) throws Exception {
		return null;
	}
	
	@Override
	public CacheResultSet search(String keyword,String etcKeywords) throws Exception {
		
		// A new DAO is made for each call, so nothing is shared between concurrent searches.
		WatchListDAO dao = new WatchListDAO();
		
		try {
			return dao.findByCondition(keyword, etcKeywords);
		} finally {
			// This runs after the result is computed, so the CacheResultSet must not depend on the
			// DAO staying open.
			dao.close();
		}
		
	}
	
	/**
	 * The score is not used; the lookup is the same as without it.
	 */
	@Override
	public CacheResultSet search(String keyword,String etcKeywords,float score) throws Exception {
		
		WatchListDAO dao = new WatchListDAO();
		
		try {
			return dao.findByCondition(keyword, etcKeywords);
		} finally {
			dao.close();
		}
		
	}

	@Override
	public CacheResultSet search1(HashMap[] keyword,float score,Searcher searcher) throws Exception {
		return null;
	}	

	@Override
	public void reload() throws Exception {}	

	@Override
	public void reload(String seqkubun,String seqno) throws Exception {}	
	

	@Override
	public void delete(String seqkubun,String seqno) throws Exception {}
	
	@Override
	public void close() throws Exception {}
	
	/**
	 * Builds one condition per entry in the form key= 'value', joined by AND in the map's
	 * iteration order. For example, {A=1, B=2} can yield A= '1' AND B= '2'. A null or empty map
	 * yields an empty string.
	 */
	public String getOtherQueryString(HashMap etcKeywords) {
		StringBuffer sql = new StringBuffer();
		int i = 0;
		
		if( etcKeywords != null && etcKeywords.size() > 0 ) {
			Iterator it = etcKeywords.keySet().iterator();
			while(it.hasNext()) {
				// The counter is tested before it is incremented, so the separator goes before
				// every entry except the first.
				if( i++ > 0 ) sql.append(" AND ");
				String key = (String)it.next();
				sql.append(key + "= '" + etcKeywords.get(key) + "'");
				
				
			}	
		}
		
		return sql.toString();
	}
	
}
