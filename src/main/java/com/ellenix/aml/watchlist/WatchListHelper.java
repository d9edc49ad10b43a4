/*
 * Runs watch-list searches through one of two interchangeable IWatchListSearch backends and can
 * record each request and its hit rows in the database through WatchListDAO. getIWatchListSearch
 * maps a kubun code to a backend and stores that code, and each public search stores its writeLog
 * flag. The private writeLog methods and the name-based searches read both fields afterwards, so
 * those fields carry one call's settings into its logging step. searchWLF_Result builds on these
 * searches: it reads per-transaction options, filters hits to the allowed list codes and turns the
 * outcome into a TRANS code plus the log keys. reloadAll, addIndex, deleteIndex and close apply
 * the same action to the eng backend first and then to the local one.
 */
package com.ellenix.aml.watchlist;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.batch.common.Config;
import com.ellenix.aml.watchlist.eng.EngWatchListSearch;
import com.ellenix.aml.watchlist.eng.NameMatchSearchCollector;
import com.ellenix.express.server.config.ServerConfig;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.DateHelper;
import jspeed.base.util.StringHelper;

import org.apache.lucene.search.Searcher;

public class WatchListHelper {
	
	/**
	 * Read from the batch Config when the object is built; the default "N" makes the no-arg
	 * constructor load backends from ServerConfig, and makes search1 read its flag from
	 * ServerConfig instead of Config.
	 */
	String BATCH_YN = Config.getInstance().getProperty ( "BATCH_YN", "N" );
	
	/**
	 * Set by both constructors except when BATCH_YN is not "N", in which case the no-arg
	 * constructor leaves it null until setEngSearch is called.
	 */
	IWatchListSearch engSearch;
	/**
	 * Only set when WATCHLIST_LOCAL_CLASSNAME is configured, which is why reloadAll, deleteIndex,
	 * addIndex and close test it for null.
	 */
	IWatchListSearch localSearch;
	boolean writeLog;
	String kubun;
	
	public IWatchListSearch getEngSearch() {
		return engSearch;
	}

	public void setEngSearch(IWatchListSearch engSearch) {
		this.engSearch = engSearch;
	}

	public IWatchListSearch getLocalSearch() {
		return localSearch;
	}

	public void setLocalSearch(IWatchListSearch localSearch) {
		this.localSearch = localSearch;
	}

	/**
	 * Each configured class is created by reflection, so it needs a public no-arg constructor and
	 * must implement IWatchListSearch, or the cast throws ClassCastException.
	 */
	public WatchListHelper() throws Exception {
		if("N".equals(BATCH_YN)){
			String engClassName = ServerConfig.getInstance().getProperty("WATCHLIST_ENG_CLASSNAME", "com.ellenix.aml.watchlist.eng.EngWatchListSearch");
			this.engSearch = (IWatchListSearch)Class.forName(engClassName).newInstance();
			String localClassName = ServerConfig.getInstance().getProperty("WATCHLIST_LOCAL_CLASSNAME");
			if (localClassName != null) this.localSearch = (IWatchListSearch)Class.forName(localClassName).newInstance();
		}
	}

	/**
	 * The SDWL value goes straight to EngWatchListSearch with a 0 argument; localSearch stays
	 * null, so kubun "A" yields a null backend.
	 */
	public WatchListHelper( String SDWL ) throws Exception {
			this.engSearch = new EngWatchListSearch(SDWL, 0);
	}
	
	/**
	 * Only "A" selects localSearch; every other code, including the "C" used by searchWLF_Result,
	 * selects engSearch. kubun must not be null because equals is called on it.
	 */
	private IWatchListSearch getIWatchListSearch(String kubun) throws Exception{
		this.kubun = kubun;
		if (kubun.equals("A")) {
			return localSearch;
		}
		else
			return engSearch;
	}

	public CacheResultSet search(boolean writeLog, String kubun, HashMap[] keywords, float score) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		return search(writeLog, search, keywords, score);
	}

	public CacheResultSet search1(boolean writeLog, String kubun, HashMap[] keywords, float score,Searcher searcher) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		return search1(writeLog, search, keywords, score,searcher);
	}

	public CacheResultSet search(boolean writeLog, String kubun, String srchCcd, HashMap[] keywords, float score) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		return search(writeLog, search,srchCcd, keywords, score);
	}

	/**
	 * Later keyword maps overwrite earlier ones on equal keys: [{CS_NM:"X"},{ADDR:"Y"}] becomes
	 * {CS_NM:"X", ADDR:"Y", NTV_FGNR_CCD:kubun}, and CS_NM becomes the logged name.
	 */
	private void writeLog(HashMap []keywords, CacheResultSet result) throws Exception {
		if (!writeLog) return;

		HashMap logInfo = new HashMap();
		for (int i = 0;i < keywords.length;i ++)
			logInfo.putAll(keywords[i]);
		logInfo.put("NTV_FGNR_CCD", kubun);
		log((String)logInfo.get("CS_NM"), logInfo, result);
		result.initRow();
	}
	
	/**
	 * Same merge as the other writeLog, with the caller's search request code also recorded.
	 */
	private void writeLog(String srchCcd, HashMap []keywords, CacheResultSet result) throws Exception {
		if (!writeLog) return;

		HashMap logInfo = new HashMap();
		for (int i = 0;i < keywords.length;i ++)
			logInfo.putAll(keywords[i]);
		logInfo.put("NTV_FGNR_CCD", kubun);
		logInfo.put("SRCH_RQS_CCD", srchCcd);
		log((String)logInfo.get("CS_NM"), logInfo, result);
		result.initRow();
	}
	
	
	/**
	 * The backend is cast to EngWatchListSearch, so other implementations throw
	 * ClassCastException; the name-match collector is installed and a fixed score of 0.00001f
	 * replaces any caller score.
	 */
	public CacheResultSet searchEngNameMatch(boolean writeLog, IWatchListSearch search, HashMap[] keywords, boolean runMP) throws Exception {
		this.writeLog = writeLog;
		((EngWatchListSearch)search).setSearchCollectorClassName(NameMatchSearchCollector.class.getName(), runMP);
		CacheResultSet result = search.search(keywords,0.00001f);
		writeLog(keywords, result);
		return result;
	}
	
	public CacheResultSet search(boolean writeLog, IWatchListSearch search, HashMap[] keywords, float score) throws Exception {
		this.writeLog = writeLog;

		CacheResultSet result =  null;
		// Any value other than "N" flattens all keyword maps into one map and searches with that
		// single map. Keys NTN_CD and CUST_G_C and null values are dropped. For example,
		// [{CS_NM:"A", NTN_CD:"KR"},{ADDR:"B"}] becomes [{CS_NM:"A", ADDR:"B"}].
		String WLF_YN = ServerConfig.getInstance().getProperty ( "AMLWatchList_change_registration", "N" );
		
		if(!"N".equals(WLF_YN)){
	 		
	 		// 명칭 부분만 추출
			HashMap []searchKeywords = new HashMap[1];
			HashMap searchkey = new HashMap();
			HashMap map = new HashMap();
			
			for (int i = 0;i < keywords.length;i ++) {
				
				map = keywords[i];
				 
				Iterator it1 = map.keySet().iterator();
				while(it1.hasNext()) {
			 		String key = (String)it1.next();
			 		
			 		if( null != map.get(key) ){
			 			if( !key.equals("NTN_CD") && 
			 				!key.equals("CUST_G_C") ){
			 				searchkey.put(key, map.get(key));
			 			}
			 		}
				}  
			}
			 
			searchKeywords[0] = searchkey;
			result = search.search(searchKeywords, score); 
			
			// Logging uses the original keywords, not the flattened map, so the dropped keys still
			// reach the log.
			writeLog(keywords, result);
			
			return result;
		}else{
			result = search.search(keywords, score);
			writeLog(keywords, result);
			return result;
		}
	}
	
	/**
	 * Works like search, except that the flag source depends on BATCH_YN and the flattened branch
	 * calls search1 with the Lucene Searcher; the "N" branch ignores the searcher.
	 */
	public CacheResultSet search1(boolean writeLog, IWatchListSearch search, HashMap[] keywords, float score,Searcher searcher) throws Exception {
		this.writeLog = writeLog;

		CacheResultSet result =  null;
		String WLF_YN ="";
		if("N".equals(BATCH_YN)){
		   WLF_YN = ServerConfig.getInstance().getProperty ( "AMLWatchList_change_registration", "N" );
		}else{
		   WLF_YN = Config.getInstance().getProperty ( "AMLWatchList_change_registration", "N" );
		}
		
		if(!"N".equals(WLF_YN)){
	
	 		
	 		// 명칭 부분만 추출
			HashMap []searchKeywords = new HashMap[1];
			HashMap searchkey = new HashMap();
			HashMap map = new HashMap();
			
			for (int i = 0;i < keywords.length;i ++) {
				
				map = keywords[i];
				 
				Iterator it1 = map.keySet().iterator();
				while(it1.hasNext()) {
			 		String key = (String)it1.next();
			 		
			 		if( null != map.get(key) ){
			 			if( !key.equals("NTN_CD") && 
			 				!key.equals("CUST_G_C") ){
			 				searchkey.put(key, map.get(key));
			 			}
			 		}
				}  
			}
			 
			searchKeywords[0] = searchkey;
			result = search.search1(searchKeywords, score,searcher); 
			
			writeLog(keywords, result);
			
			return result;
		}else{
			result = search.search(keywords, score);
			writeLog(keywords, result);
			return result;
		}
	}
	/**
	 * No flattening here; srchCcd is stored as SRCH_RQS_CCD in the log.
	 */
	public CacheResultSet search(boolean writeLog, IWatchListSearch search, String srchCcd, HashMap[] keywords, float score) throws Exception {
		this.writeLog = writeLog;

		CacheResultSet result = search.search(keywords, score);
		
		writeLog(srchCcd, keywords, result);
		
		return result;
	}

	public CacheResultSet search(boolean writeLog, String kubun, String name, HashMap otherKeywords) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		// The HashMap is passed as logInfo, not as search keywords.
		return search(writeLog, search, name, null , otherKeywords);
	}

	public CacheResultSet search(boolean writeLog, String kubun, String name, String otherKeywords, HashMap logInfo) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		// Both branches reach the five-argument search with the same arguments, because the null
		// branch resolves the backend again and passes null as otherKeywords.
		if (otherKeywords == null)
			return search(writeLog, kubun, name, logInfo);
		else
			return search(writeLog, search, name, otherKeywords, logInfo);
	}

	public CacheResultSet search(boolean writeLog, String kubun, String name, HashMap otherKeywords, float score) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		return search(writeLog, search, name, null , otherKeywords,score);
	}

	public CacheResultSet search(boolean writeLog, String kubun, String name, String otherKeywords, HashMap logInfo, float score) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);
		// Same double dispatch as the overload above, but the score is carried through.
		if (otherKeywords == null)
			return search(writeLog, kubun, name, logInfo,score);
		else
			return search(writeLog, search, name, otherKeywords, logInfo,score);
	}

	public CacheResultSet search(boolean writeLog, String kubun, String name, String otherKeywords) throws Exception {
		IWatchListSearch search = getIWatchListSearch(kubun);

		// With no log map, the target search creates a fresh one if writeLog is true.
		return search(writeLog, search, name, otherKeywords, null);
	}

	/**
	 * A caller-supplied logInfo is modified in place: CS_NM and NTV_FGNR_CCD are set here, and log
	 * adds dates, SQ and each hit row's columns.
	 */
	public CacheResultSet search(boolean writeLog, IWatchListSearch search, String name, String otherKeywords, HashMap logInfo) throws Exception {
		this.writeLog = writeLog;

		CacheResultSet result = search.search(name, otherKeywords);
		if (writeLog) {
			if (logInfo == null)
				logInfo = new HashMap();

			logInfo.put("CS_NM", name);
			// kubun is whatever getIWatchListSearch stored last; calling this overload directly
			// with a backend leaves the previous call's code.
			logInfo.put("NTV_FGNR_CCD", kubun);
			log(name, logInfo, result);
			result.initRow();
		}
		return result;
	}

	public CacheResultSet search(boolean writeLog, IWatchListSearch search, String name, String otherKeywords, HashMap logInfo, float score) throws Exception {
		this.writeLog = writeLog;

		CacheResultSet result = search.search(name, otherKeywords, score);
		if (writeLog) {
			if (logInfo == null)
				logInfo = new HashMap();

			logInfo.put("CS_NM", name);
			logInfo.put("NTV_FGNR_CCD", kubun);
			log(name, logInfo, result);
			result.initRow();
		}
		return result;
	}
	/**
	 * Writes one request row, one result row and one detail row per hit inside a single DAO
	 * transaction. Any exception rolls back and is rethrown, and the DAO is closed in every case.
	 */
	protected void log(String name, HashMap info, CacheResultSet rs) throws Exception {
		WatchListDAO dao = new WatchListDAO();
		
		try {
			dao.begin();
			
			String reqDate = DateHelper.format(new Date(), "yyyyMMdd");
			info.put("SRCH_RQS_DT", reqDate);
			Timestamp today = new Timestamp(System.currentTimeMillis());
			info.put("HNDL_DY_TM",today);
			
			dao.insertRequest(info);
			// SQ is read after insertRequest and put back on every detail row, together with
			// HNDL_DY_TM, because putAll of a hit row's map can overwrite those keys.
			Object sq = info.get("SQ");
			// A search with zero hits records only the request row.
			if (rs.getRowCount() > 0) {
				dao.insertResult(info);
				
				int i = 1;
				// Unlike logWLF, no initRow comes before this loop, so rows are read from the
				// cursor's current position; detail numbers run 1, 2, 3 and so on.
				while (rs.next()) {
					info.putAll(rs.getMap());
					info.put("SQ",sq);
					info.put("HNDL_DY_TM",today);
					info.put("RLT_SRCH_SQ", new BigDecimal(i));
					dao.insertResultDetail(info);
					i++;
				}
			}
			dao.commit();
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
	}

	/**
	 * Errors are logged through Log.logAML and then rethrown; if engSearch fails, localSearch is
	 * not reloaded.
	 */
	public void reloadAll() throws Exception {
		try {
			this.engSearch.reload();
			if (localSearch != null)
				this.localSearch.reload();
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
			throw e;
		}
	}

	public void deleteIndex(String kubun, String seq) throws Exception {
		this.engSearch.delete(kubun, seq);

		if (localSearch != null)
			this.localSearch.delete(kubun, seq);
	}

	/**
	 * Adding an entry to the index is done through reload(kubun, seq) on each backend.
	 */
	public void addIndex(String kubun, String seq) throws Exception {
		this.engSearch.reload(kubun, seq);
		if (localSearch != null)
			this.localSearch.reload(kubun, seq);
	}

	public void close() throws Exception {
		this.engSearch.close();
		if (localSearch != null)
			this.localSearch.close();
	}
	

	public DataObj searchWLF(boolean writeLog, String transType, String msgType, String name, String address, String nation, String swiftType) throws Exception {
		return searchWLF_Result(writeLog, transType, msgType, name, address, nation, swiftType);
	}
	
	public DataObj searchWLF(boolean writeLog, String transType, String msgType, String name, String address, String nation) throws Exception {
		// Passes an empty swiftType, so a SWIFT transaction searches the whole message text under
		// the SWIFT key.
		return searchWLF_Result(writeLog, transType, msgType, name, address, nation, "");
	}

	/**
	 * TRANS result codes: "Y" when no option row exists or no allowed hit remains; "N" when there
	 * are hits and no option applies. "V" means hits on the address path where option1 matches AND
	 * or option2 matches OR. "P" means the combined AND search is empty, the name-only search hit
	 * and option3 is "Y".
	 */
	public DataObj searchWLF_Result(boolean writeLog, String transType, String msgType, String name, String address, String nation, String swiftType) throws Exception {
		DataObj output = new DataObj();
		DataObj outlog = new DataObj();
		WatchListDAO dao = new WatchListDAO();
		
		String dprtCd = "";				//	부점코드
		String useWlCcd = "";			//	관련 WatchList		
		String option1 = "";				//  심사결과 AND
		String option2 = "";				//  심사결과 OR	
		String option3 = "";				//  심사결과 Partial
		String condition = ""; 			//  and / or	
		String optionChk = "N";			//  and, or 체크  Y / N
		String nationCon = "";
		String fileScanner = "Y";		//  검사 결과 V: 옵션 심사 대상, Y: 사용 WatchList 결과 없음, P: 심사결과 P, N: 사용 WatchList 결과 있음
		CacheResultSet resultName = null;	// 명칭 검사 결과 (optionChk = "Y")
		HashMap keywords[] = null;
		float score = 0;
		
		DataObj input = new DataObj();
		
		try {
		 
			// WatchList Option 설정 취득.
			CacheResultSet rs = dao.getTransWCList(transType, msgType);
	
			if ( rs.getRowCount() > 0 ) {
				// With several option rows, the values from the last row win.
				while (rs.next()) {
					dprtCd = rs.getString("DPRT_CD");
					useWlCcd = rs.getString("USE_WL_CCD");
					option1 = rs.getString("OPTION_1");
					option2 = rs.getString("OPTION_2");
					option3 = rs.getString("OPTION_3");

					// 유사도 (백분율 -> 비율)
					score = Float.parseFloat(StringHelper.nvl(rs.getString("WL_ACCURACY"), "0")) / 100;
					
				}

			} else {
				// No option row for this transaction and message type means no search is run and
				// nothing is logged.
				output.add("TRANS", "Y");
				output.add("SRCH_RQS_DT", "");
				output.add("SQ", "");
				return output;
			}
			rs.close();
			
			// 사용 WatchList 코드를 공백 구분 문자열로 변환
			String[] useWlCcd_array = StringHelper.split(useWlCcd,",");
			StringBuffer useWlCcd1 = new StringBuffer();
			for (int i=0; i<useWlCcd_array.length; i++) {
				if (i>0) useWlCcd1.append(" ");
				useWlCcd1.append(useWlCcd_array[i].trim());
			}

			// "C" selects engSearch and stores "C" as kubun for later logging.
			IWatchListSearch search = getIWatchListSearch("C"); // kubun "C" WatchList DB 설정					
			
			// Swift Message 검사
			if ("S".equals(transType.substring(0,1))) {
 
					keywords = new HashMap[1];
					HashMap k1 = new HashMap();
					
					// Swift 유형:W 일 경우 명칭
					//       유형:W 이 아닐 경우 전문 전체
					if("W".equals(swiftType)){
						k1.put("CS_NM", name);
					}else{
						k1.put("SWIFT", name);
					}
					keywords[0] = k1;

			} else if( !"".equals(StringHelper.nvl(address, "")) ){
				// The name-only result decides the shape of the query: any allowed name hit sets
				// AND, and a single map holds name, address and nation. With no hit, OR is set and
				// the query uses separate name and address/nation maps.
				optionChk = "Y";
				keywords = new HashMap[1];
				HashMap k3 = new HashMap();
				k3.put("CS_NM", name);
				keywords[0] = k3;
				// 먼저 명칭만 검사(And, Or 조건을 알아 내기 위해서)
				resultName = search(false, "C", keywords, score);
				resultName = removeWcList(resultName, useWlCcd1.toString());
				if (resultName.getRowCount() > 0) condition = "AND";
				else condition = "OR";
				
				// 명칭 검사 결과에 따라 명칭/주소 검색 조건 구성
				if("OR".equals(condition)){
					keywords = new HashMap[2];
					HashMap k1 = new HashMap();
					k1.put("CS_NM", name);
					keywords[0] = k1;
					
					HashMap k2 = new HashMap();
					k2.put("ADDR", address);
					if( !"".equals(StringHelper.nvl(nation, ""))){ 
						k2.put("NTN_NM", nation);
					}
					
					keywords[1] = k2;
				}else{
					keywords = new HashMap[1];
					HashMap k1 = new HashMap();
					k1.put("CS_NM", name);
					k1.put("ADDR", address);
					if( !"".equals(StringHelper.nvl(nation, ""))){ 
						k1.put("NTN_NM", nation);
					}
					keywords[0] = k1;
				}
			} else {
				keywords = new HashMap[1];
				HashMap k1 = new HashMap();
				k1.put("CS_NM", name);
				if( !"".equals(StringHelper.nvl(nation, ""))){ 
					k1.put("NTN_NM", nation);
				}
				keywords[0] = k1;
			}
			
			input.add("BRN_CD"		, dprtCd);
			input.add("H_Name"		, name);
			
			CacheResultSet result = null;
			
			// SWIFT type W uses the exact name-match collector, and its hits are not filtered by
			// removeWcList.
			if("W".equals(swiftType) && "S".equals(transType.substring(0,1))){	// SWIFT 유형:W의 명칭 일치검사
				result = this.searchEngNameMatch(false, search, keywords, false);
			}else{
				result = search(false, "C", keywords, score);
				result = removeWcList(result, useWlCcd1.toString());
			} 
			

			if ( result.getRowCount() > 0 ) {
				
				// The V codes apply only on the address path (optionChk "Y"); a plain name or
				// SWIFT hit always yields "N".
				if ("Y".equals(optionChk) && "Y".equals(option1) && "AND".equals(condition)) {
					fileScanner = "V";
				} else if ("Y".equals(optionChk) && "Y".equals(option2) && "OR".equals(condition)) {
					fileScanner = "V";
				} else {
					fileScanner = "N";
				}

				// If writeLog is false, outlog stays the empty DataObj created at the start, and
				// the SRCH_RQS_DT and SQ outputs are read from it.
				if (writeLog) {
					input.put("CS_NM", name);
					input.put("NTV_FGNR_CCD", "");
					input.add("RSLT_BRN_CD", dprtCd);
					input.add("SRCH_RQS_CCD", "C");
					input.add("ETC1", transType);
					// address, national NULL 아닐 경우 insert
					if( !"".equals(StringHelper.nvl(address, "")))
						input.add("ADDR", address);
					
					if( !"".equals(StringHelper.nvl(nation, "")))
						input.add("ETC6", nation);
					
					outlog = logWLF(name, input, result);
					result.initRow();
					
					// resultName exists only on the address path, hence the optionChk guard.
					if ("Y".equals(optionChk))
						resultName.initRow();
				}
				
				output.add("TRANS", fileScanner); 
				output.add("SRCH_RQS_DT", outlog.getText("SRCH_RQS_DT"));
				output.add("SQ", outlog.getText("SQ"));
				
				return output;
			} else {
				if ("Y".equals(optionChk) && "AND".equals(condition)) {
					if ("Y".equals(option3)) {
						fileScanner = "P";
						if (writeLog) {
							input.put("CS_NM", name);
							input.put("NTV_FGNR_CCD", "");
							input.add("RSLT_BRN_CD", dprtCd);
							input.add("SRCH_RQS_CCD", "C");
							input.add("ETC1", transType);
							// address, national NULL 아닐 경우 insert
							if( !"".equals(StringHelper.nvl(address, "")))
								input.add("ADDR", address);
							
							if( !"".equals(StringHelper.nvl(nation, "")))
								input.add("ETC6", nation);
							
							// The partial case logs the name-only hits in resultName, since the
							// combined result has no rows to record.
							outlog = logWLF(name, input, resultName);
							resultName.initRow();
						}
						
						output.add("TRANS", fileScanner); 
						output.add("SRCH_RQS_DT", outlog.getText("SRCH_RQS_DT"));
						output.add("SQ", outlog.getText("SQ"));
						
						return output;
					} else {
						output.add("TRANS", "Y");
						output.add("SRCH_RQS_DT", "");
						output.add("SQ", "");
						return output;
					}
				} else {
					output.add("TRANS", "Y");
					output.add("SRCH_RQS_DT", "");
					output.add("SQ", "");
					return output;
				}
			} 
		} finally {
			dao.close();
		}
	}
	
	/**
	 * Removes, in place, each row whose WC_LIST_CCD is not a substring of the space-joined allowed
	 * list. With "A1 B2", a row coded "B2" stays and "C3" is removed. Only a kept row advances the
	 * cursor. The loop ends when next fails after a kept row, when getRow passes getRowCount, or
	 * when no rows remain. initRow runs before the same object is returned.
	 */
	public CacheResultSet removeWcList(CacheResultSet result, String useWlCcd) throws Exception {
		result.getRowCount();
		
		int i=0;
		if (result.next()) {
			do {
				// 사용 WatchList 에 없는 결과 행 제거
				if (useWlCcd.contains(result.getString("WC_LIST_CCD"))){
					if (!result.next()) break;
				}
				else
					result.removeRow();
			}
			while (result.getRow() <= result.getRowCount() && result.getRowCount() != 0);
		}
		result.initRow();
		
		return result;
	}
	
	/**
	 * Works like log, but rewinds rs with initRow before copying the rows and returns SRCH_RQS_DT
	 * and SQ so searchWLF_Result can report them.
	 */
	protected DataObj logWLF(String name, HashMap info, CacheResultSet rs) throws Exception {
		WatchListDAO dao = new WatchListDAO();
		DataObj output = new DataObj();
		
		try {
			dao.begin();

			String reqDate = DateHelper.format(new Date(), "yyyyMMdd");
			info.put("SRCH_RQS_DT", reqDate);
			Timestamp today = new Timestamp(System.currentTimeMillis());
			info.put("HNDL_DY_TM",today);
			
			dao.insertRequest(info);
			Object sq = info.get("SQ");
			if (rs.getRowCount() > 0) {
				dao.insertResult(info);
				
				rs.initRow();
				int i = 1;
				while (rs.next()) {
					// Every column of the hit row is put into info, so SQ and HNDL_DY_TM are
					// restored afterwards on the next lines.
					rs.getMap().forEach(info::put);
					info.put("SQ",sq);
					info.put("HNDL_DY_TM",today);
					info.put("RLT_SRCH_SQ", new BigDecimal(i));
					dao.insertResultDetail(info);
					i++;
				}
			}
			dao.commit();
			
			output.add("SRCH_RQS_DT",reqDate);
			output.add("SQ",sq);
			
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		return output;
	}
}
