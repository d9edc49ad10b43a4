/*
 * Runs a Lucene query and rescales each hit's raw score to a 0–100 percentage, then drops hits
 * below the minimum and returns the rest as a CacheResultSet sorted by score, highest first. init
 * reads the text-match penalties and the text/phonetic weighting from batch or server
 * configuration. If setExtraInfo is called before getResult, each hit is rescored per field by
 * comparing the tokens of its stored value with the query token maps in wordMap. Without it, only
 * the raw score and an exact-name check are used. For the name field, CS_NM, the text rate is
 * blended with the match rate of the MP phonetic field.
 */
package com.ellenix.aml.watchlist.eng;

import com.ellenix.aml.batch.common.Config;
import com.ellenix.express.server.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

import org.apache.lucene.document.Document;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TopScoreDocCollector;

public class SearchCollector {
	Searcher searcher;
	Query query;
	String[] extraFields; // Document에 같이 넣을 붙어 있는 필드
	float minScore;
	int maxRows;
	String name; //search한 원본 이름
	EngNameAnalyzer an ;
	/**
	 * Penalty points per document word left unmatched when every query word matched.
	 */
	int blackInKey;
	/**
	 * Penalty points per query word left unmatched when every document word matched.
	 */
	int keyInBlack;
	/**
	 * Weight of the MP phonetic rate; txtAccuracy is its complement, so the two always sum to 1.
	 */
	float mpAccuracy;
	float txtAccuracy;
	/**
	 * One map per keyword set, from field name to query text; normalizeScore averages over them.
	 */
	HashMap[] keywords;
	/**
	 * Maps a field name to the token map of the query text for that field, and is looked up by
	 * field in getMatchRate.
	 */
	HashMap wordMap;
	String Keyword;
	
	public SearchCollector(){
	}

	public SearchCollector(Searcher searcher, Query query, float minScore, String name, String[] extraFields, int maxRows){
		init(searcher, query, minScore, name, extraFields, maxRows);
	}
	
	protected void init(Searcher searcher, Query query, float minScore, String name, String[] extraFields, int maxRows){
		this.searcher = searcher;
		this.query = query;
		this.extraFields = extraFields;
		this.minScore = minScore;
		this.maxRows = maxRows;
		this.name = name;
		an = new EngNameAnalyzer();
		// BATCH_YN decides whether the batch Config or the ServerConfig keys are read; the batch
		// path uses BATCH_SOUNDEX_WEIGHT instead of SOUNDEX_WEIGHT.
		String BATCH_YN = Config.getInstance().getProperty("BATCH_YN","N");
		try {
			if("Y".equals(BATCH_YN)) {
				
				this.keyInBlack = StringHelper.parseInt(Config.getInstance().getProperty("KEYWORD_INCLUDES_BLACKLIST", "2"));
				this.blackInKey = StringHelper.parseInt(Config.getInstance().getProperty("BLACKLIST_INCLUDES_KEYWORD", "3"));
				// Config holds a percentage, e.g. "30" becomes 0.3.
				this.mpAccuracy = Float.parseFloat(Config.getInstance().getProperty("BATCH_SOUNDEX_WEIGHT", "50"))/100f;  
				
			}else {
				// 아래 문자열값으로 수치타입으로 변환해야한다. 
				this.keyInBlack = StringHelper.parseInt(ServerConfig.getInstance().getProperty("KEYWORD_INCLUDES_BLACKLIST", "2"));
				this.blackInKey = StringHelper.parseInt(ServerConfig.getInstance().getProperty("BLACKLIST_INCLUDES_KEYWORD", "3"));
				this.mpAccuracy = Float.parseFloat(ServerConfig.getInstance().getProperty("SOUNDEX_WEIGHT", "50"))/100f;
			}
			// 값이 등록이 안되어 있으면 디폴트 값으로 대체
			
			if(this.keyInBlack == 0){
				this.keyInBlack = 2;
			}
			if(this.blackInKey == 0){
				this.blackInKey = 3;
			}
			
			
			
			// For example, an MP weight of 0.3 gives a text weight of 0.7.
			this.txtAccuracy = 1f - this.mpAccuracy;
			
		} catch (Exception e) {
			// Any parse failure resets all four values to their defaults, including values that
			// parsed before the failure.
			this.keyInBlack = 2;
			this.blackInKey = 3;
			this.mpAccuracy = 0.50f;
			this.txtAccuracy = 0.50f;
		}
	}

	public void setExtraInfo(HashMap[] keywords, HashMap wordMap){
		this.keywords = keywords;
		this.wordMap = wordMap;
	}
	
	/**
	 * Example: with 2 document tokens, 3 query tokens, 2 matched and keyInBlack 2, the result is
	 * 0.99 - 1*2/100 = 0.97. With 2 query tokens both matched out of 4 document tokens and
	 * blackInKey 3, it is 0.93. Otherwise, 1 match of 4 document tokens gives 0.25. When both maps
	 * are empty, the first branch returns 0.99.
	 */
	protected float getMatchRate(HashMap targetWord, HashMap queryWord, int matchCnt, String searchStr){
		float result;
		
		if(targetWord.size() == matchCnt && matchCnt == queryWord.size()){
			result = 0.99f;
		}else if(targetWord.size() == matchCnt && matchCnt > 0){
			result = 0.99f - (((queryWord.size() - matchCnt) * keyInBlack) / 100f);
		}else if(queryWord.size() == matchCnt){
			result = 0.99f - (((targetWord.size() - matchCnt) * blackInKey) / 100f);
		}else if(targetWord.size() == 0){
			result = 0;
		}else{
			result = matchCnt/(float)targetWord.size();
		}
		
		return result;
	}
	/**
	 * Counts the document tokens found in the query token map for this field, which must be
	 * present in wordMap. A whole-string, case-insensitive match returns 1 and overrides the token
	 * rate.
	 */
	protected float getMatchRate(String field, String fieldKeyword, String searchedStr) throws Exception {
		HashMap queryWord = (HashMap)this.wordMap.get(field);
		HashMap targetWord = an.getTokens(searchedStr);
		
		int matchCnt = 0;
		String word;
		Iterator qWordIt = targetWord.keySet().iterator();
		while (qWordIt.hasNext()){
			word = (String)qWordIt.next();
			if(queryWord.get(word) != null){
				matchCnt++;
			}
		}
		
		
		if(searchedStr.toUpperCase().equals(fieldKeyword.toUpperCase())){
			return 1f;
		}
		
		return getMatchRate(targetWord, queryWord, matchCnt, fieldKeyword);
	}
	
	/**
	 * 1. 키워드에 대해 필드값이 100% 일치하는 경우 1f
	 * 2. 블랙리스트 단어가 모두 키워드에 포함되 있는 경우,
	 *     0.99에서 불일치단어 * keyInBlack / 100 만큼 감소
	 * 3. 키워드 단어가 모두 블랙리스트에 포함되 있는 경우,
	 *     0.99에서 불일치단어 * blackInKey / 100 만큼 감소
	 * 4. MP.
	 *    CS_NM 필드가 완전히 일치하지 않으면 Double Metaphone(MP) 필드의 일치율을 가중 합산한다.
	 * @param kw
	 * @param doc
	 * @return
	 * @throws Exception
	 */
	protected float getNormalizeScore(HashMap kw, Document doc) throws Exception{

		Iterator it = kw.keySet().iterator();
		float total = 0;
		String field;
		String fieldValue;
		float txtScore = 0;
		float mpScore = 0;
		while(it.hasNext()){
			field = (String)it.next();
			fieldValue = (String)kw.get(field);
			txtScore = getMatchRate(field, fieldValue, doc.get(field));
			if(field.equals("CS_NM")){
				// Example: a text rate of 0.8 with both weights at 0.5 becomes 0.4, and an MP rate
				// of 0.9 adds 0.45, giving 0.85.
				if(txtScore < 0.99){
					if(wordMap.get("MP")!=null) {
						// 100퍼센트 매치가 안되는 경우는 소리값에 대해서도 정확도를 비교하여 계산한다.
						txtScore *= this.txtAccuracy;
						mpScore = getMatchRate("MP", fieldValue, doc.get("MP"))*this.mpAccuracy;
					}
				}
			}
		}
		total = txtScore + mpScore;
		
		return total;		
	}
	
	
	
	protected float normalizeScore(Document doc, float score) throws Exception{
		System.out.println(doc.get("CS_NM")+"="+score);
		
		if(this.keywords == null){
			return normalizeScore(doc.get("CS_NM"), score);
		}else{
			// 각각의 필드에 대해서
			
			float total = 0;
		    for(int i = 0; i<keywords.length; i++){
		    	// Example: per-set scores of 85.0 and 92.37 average to 88.685, which truncates to
		    	// 88.6. An empty keywords array gives 0, because 0/0 is NaN and casting NaN to int
		    	// yields 0.
		    	total = total + (getNormalizeScore(keywords[i], doc)*100);
		    }
		    
	    	// 전체 키워드에 대한 점수의 평균값을 소수점 한자리로 반환한다.
	    	return (int)(((total / keywords.length)*10))/(float)10;
		}
	}
	
	/**
	 * A raw score of 1 or more gives 100 for a trimmed, case-insensitive exact name match and 99
	 * otherwise. Below 1, the score is cut to one decimal place, e.g. 0.8765 becomes 87.6.
	 */
	protected float normalizeScore(String searchedName, float score) throws Exception{
		if(score >= 1f){
			if(this.name.trim().toUpperCase().equals(searchedName.trim().toUpperCase())){
				return 100f;
			}
			return 99f;
		}else{
			return (int)(score * 1000)/10f;
		}
	}
	public CacheResultSet getResult() throws Exception{
		String[] fields = new String[2 + extraFields.length];
		fields[0] = "CS_NM";
		fields[1] = "SCORE";
		System.arraycopy(extraFields, 0, fields, 2, extraFields.length);

		// Only the top maxRows hits by raw Lucene score are collected. Hits outside that cut are
		// never rescored, even if rescoring would have ranked them higher.
		TopScoreDocCollector collector = TopScoreDocCollector.create(this.maxRows, false);
		searcher.search(query, collector);
		ScoreDoc[] hits = collector.topDocs().scoreDocs;
		ArrayList data = new ArrayList();
		Document doc;
		String searchedName;
		float score;
		for (int i = 0; i < hits.length; i++) {
			doc = searcher.doc(hits[i].doc);
			searchedName = doc.get("CS_NM");
		
			score = normalizeScore(doc, hits[i].score);
			// minScore is a fraction and score is a percentage, so a minScore of 0.7 drops scores
			// below 70.
			if( (minScore * 100) > score){
				continue;
			}
			
			Object[] data1 = new Object[2 + extraFields.length];
			data1[0] = searchedName;
			data1[1] = new Float(score);
			setExtraFieldValueToResult(data1, doc);
			data.add(data1);
		}
		CacheResultSet rs = new CacheResultSet(fields, data);
		// Rescoring can change the raw order, so the rows are sorted again by SCORE; -1 gives
		// descending order.
		rs.sort("SCORE", -1);
		
		return rs;
	}
	
	protected void setExtraFieldValueToResult(Object[] data1, Document doc){
		for (int j = 0; j < extraFields.length; j++) {
			// Extra fields fill the columns after CS_NM and SCORE. getExtraFieldValue can be
			// overridden to change how a value is taken from the document.
			data1[2 + j] = getExtraFieldValue(extraFields[j], doc);
		}
	}
	protected Object getExtraFieldValue(String field, Document doc){
		return doc.get(field);
	}
}
