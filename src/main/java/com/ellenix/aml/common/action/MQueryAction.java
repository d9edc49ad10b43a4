/*
 * Runs a named query for one request and returns its rows, plus paging totals when FETCH_SIZE is
 * given, then writes a call log. execute stores the session user in AMLContext and copies the
 * input with the session language added. DS_TYPE "JSPEED" selects the JCommonDAO path; any other
 * value selects MCommonDAO. Both paths fill the same output map through genOutputHash and
 * getPageInfo, and each closes its DAO in a finally block.
 */
package com.ellenix.aml.common.action;

import com.ellenix.aml.dao.common.JCommonDAO;
import com.ellenix.aml.dao.common.MCommonDAO;
import com.ellenix.aml.web.AMLContext;
import com.ellenix.express.server.actions.ExpressAction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

public class MQueryAction extends ExpressAction{
	@SuppressWarnings("unchecked")
	@Override
	public HashMap<Object, Object> execute(HashMap in) throws Exception {
		AMLContext.setValue("SESS_USER_ID", in.get("SESS_USER_ID"));
		// The copy lets language and log keys be added without changing the caller's map.
		HashMap<Object, Object> params = new HashMap(in);
		params.put("SESS_LANG_TYPE", super.getLangCD());
		HashMap<Object, Object> output = new HashMap<Object, Object>();			
		
		// JSPEED flag에 따라 Query 실행 방법을 달리한다.
		String dsType = (String)params.get("DS_TYPE");
		if("JSPEED".equals(dsType))
			getJQuery(params, output);
		else
			getMQuery(params, output);
				
		// 쿼리 호출 로그 기록
		AMLCommonLogAction amlCommonLogAction = new AMLCommonLogAction(); 
		String callType = StringHelper.evl(in.get("CALL_TYPE"), ""); 
		// Splits at the last underscore, so "A_B_C" gives classID "A_B" and methodID "C"; with no
		// underscore the whole value is logged as sqlID.
		if(callType.lastIndexOf("_") > -1) 
		{ 
			String classID = callType.substring(0, callType.lastIndexOf("_")); 
			String methodID = callType.substring(callType.lastIndexOf("_")+1); 
			
			params.put("classID", classID);
			params.put("methodID", methodID);
		}else { 
			 params.put("sqlID", callType);
			 params.put("classNm","com.ellenix.express.server.actions.query.MQueryAction");
		} 
		
		params.put("logCntn", dsType);
		amlCommonLogAction.amlLogInsert(getRequest(), params);
		
		return output;
	}

	@SuppressWarnings("unchecked")
	protected void getJQuery(HashMap<Object, Object> in, HashMap<Object, Object> output) throws Exception 
	{
		JCommonDAO dao = new JCommonDAO();								
		try {
			// Query 실행 및 결과셋 가져 오기
			genOutputHash(output, dao.executeQuery((String)in.get("CALL_TYPE"), in));
			
			// Query 조건내 FETCH_SIZE값이 있을 경우 페이징처리를 수행 
			if(in.get("FETCH_SIZE") != null && !"".equals(in.get("FETCH_SIZE"))) 
			{
				String sql = QueryService.getInstance().getSQL((String)in.get("CALL_TYPE"));
				// Wraps the named SQL so the count covers every row it would return.
				String sqlCount = "select count(*) total_count from (\n" + sql + "\n) T";
				
				HashMap<Object, Object> newMap = new HashMap<Object, Object>();
				newMap.putAll(in);
				// FETCH_SIZE is dropped from the count parameters so the count query is not paged.
				newMap.remove("FETCH_SIZE");
				CacheResultSet crset = dao.executeQuery((String)in.get("CALL_TYPE"), sqlCount, newMap);
				if(crset.next())
					getPageInfo(output, in, crset.getBigDecimal("total_count"));
			}
		} finally {
			dao.close();
		}				
	}
	
	protected void getMQuery(HashMap<Object, Object> in, HashMap<Object, Object> output) throws Exception 
	{
		MCommonDAO dao = new MCommonDAO();								
		try {
			if(in.get("FETCH_SIZE") != null && !"".equals(in.get("FETCH_SIZE"))) {
				String qKey = (String)in.get("CALL_TYPE");
				// The total comes from a companion statement keyed CALL_TYPE + ".total"; the first
				// value the key iterator yields must be a BigDecimal.
				Map<Object, Object> result = dao.selectOne(qKey  + ".total", in);
				Iterator iterator = result.keySet().iterator();
				if(iterator.hasNext()){
					Object key = iterator.next();
					getPageInfo(output, in, (BigDecimal)result.get(key));
				}
			}
		
			genOutputHash(output, dao.executeQuery((String)in.get("CALL_TYPE"), in));
		} finally {
			dao.close();
		}
	}

	protected void getPageInfo(HashMap<Object, Object> output, HashMap<Object, Object> in, BigDecimal count) throws Exception 
	{
		double total = count.doubleValue();
		int pageSize = Integer.parseInt((String)in.get("FETCH_SIZE"));
		
		// With 45 records and FETCH_SIZE "20", 45/20 = 2.25 rounds up to 3 pages; FETCH_SIZE must
		// parse as an int.
		int pageCount = (int)Math.ceil(total/pageSize);
		
		output.put("records", count);
		output.put("page", in.get("PAGE_NUM"));
		output.put("total", pageCount+"");
	}
}
