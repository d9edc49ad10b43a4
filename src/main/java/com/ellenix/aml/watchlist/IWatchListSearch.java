package com.ellenix.aml.watchlist;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

import org.apache.lucene.search.Searcher;

/** 감시대상 검색 서비스 인터페이스 */
public interface IWatchListSearch
{
	/** 감시대상 검색을 위한 매서드 */
	public CacheResultSet search(String nameKey, String nationCode) throws Exception;
	/** 감시대상 검색을 위한 매서드 */
	public CacheResultSet search(String nameKey, String nationCode, float filter) throws Exception;
	/** 감시대상 검색을 위한 매서드 */
	public CacheResultSet search(HashMap[] m, float filter) throws Exception;
	/** 주어진 Searcher로 감시대상 검색을 위한 매서드 */
	public CacheResultSet search1(HashMap[] m, float filter, Searcher searcher) throws Exception;
	/** 검색 정보 재적재를 위한 매서드 */
	public void reload() throws Exception;
	/** 검색서비스 종료를 위한 매서드 */
	public void close() throws Exception;
    /** 검색 정보 재적재  */
    public void reload(String category, String nationCode) throws Exception;
    /** 검색 정보 삭제  */
    public void delete(String category, String code) throws Exception;
}
