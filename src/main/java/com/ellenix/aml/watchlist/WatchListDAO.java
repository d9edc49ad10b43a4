/*
 * Data-access object for watch-list request, result, file and message-transfer tables, built on
 * the inherited CommonDAO helpers. Each method passes a named query key with positional or map
 * parameters to executeQuery, executeRepeatQuery or executeUpdate. findByCondition assembles a
 * dynamic WHERE clause before fetching its SQL. getReqNextSeq and getFileMaxSeq turn a stored
 * maximum into the next sequence number, and insertRequest uses getReqNextSeq to fill SQ before
 * inserting.
 */
package com.ellenix.aml.watchlist;

import com.ellenix.aml.dao.common.CommonDAO;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class WatchListDAO extends CommonDAO
{
	/** WatchListDAO 생성자 */
	public WatchListDAO() throws Exception
	{
		super();
	}

	/** WatchListDAO 생성자  */
	public WatchListDAO(DBAssistant dba) throws Exception
	{
		super(dba);
	}

	/** 전체 조회  */
	public ResultSet findAll() throws Exception
	{
		// Unlike most lookups here, returns a plain ResultSet through executeRepeatQuery rather
		// than a CacheResultSet.
		return executeRepeatQuery("aml.watchlist.WatchListDAO.findAll", new Object[]{});
	}

    /** 전체 조회  */
    public ResultSet findAll1() throws Exception
    {
        return executeRepeatQuery("aml.watchlist.WatchListDAO.findAll1", new Object[]{});
    }

	/** 선정조건 및 이름에 따른 조회  */
	public CacheResultSet findByCondition(String nmEn, String where) throws Exception
	{
		HashMap m = new HashMap();

		// The name filter is added only for a non-null, non-empty name and compares
		// case-insensitively. where must not be null, since its length is read. Example: where
		// "A=1" with name "Kim" gives "A=1 AND UPPER(CS_NM)= UPPER(?)".
		if(nmEn != null && !"".equals(nmEn)) {
			if(where.length()>0) {
				where += " AND UPPER(CS_NM)= UPPER(?)";
			} else {
				where = "UPPER(CS_NM)=UPPER(?)";
			}
		}

		// The assembled condition replaces the WHERE entry of the named SQL template.
		m.put("WHERE", where);
		String sql = QueryService.getInstance().getSQL("aml.watchlist.WatchListDAO.findByCondition", m);

		// The same test is repeated so the bind array matches the placeholders: one value only
		// when the name clause added a "?".
		if(nmEn != null && !"".equals(nmEn)) {
			return executeQuery("aml.watchlist.WatchListDAO.findByCondition", sql, new Object[]{nmEn});
		} else {
			return executeQuery("aml.watchlist.WatchListDAO.findByCondition", sql, new Object[]{});
		}
	}

	/** 감시대상리스트 신청 순번 조회  */
	public BigDecimal getReqNextSeq(String fileDate) throws Exception
	{
		CacheResultSet rs = executeQuery("aml.watchlist.WatchListDAO.getMaxSeqRequest", new Object[]{fileDate});
		// Reads the first column of the first row. A null value starts the sequence at 1;
		// otherwise the value is incremented, so a maximum of 7 yields 8.
		rs.next();
		BigDecimal seq = rs.getBigDecimal(1);
	    if (seq == null) {
			seq = new BigDecimal(1);
		} else {
			seq = seq.add(new BigDecimal(1));
		}
	    return seq;
	}
	
	/** 리스트정보결과 순번 조회  */
	public BigDecimal getFileMaxSeq() throws Exception
	{
		// Same next-value rule as getReqNextSeq, but with no date parameter.
		CacheResultSet rs = executeQuery("aml.watchlist.WatchListDAO.getFileMaxSeqRequest", new Object[]{});
		rs.next();
		BigDecimal seq = rs.getBigDecimal(1);
	    if (seq == null) {
			seq = new BigDecimal(1);
		} else {
			seq = seq.add(new BigDecimal(1));
		}
	    return seq;
	}
	
	/** 전문에 대한 파일 정보 조회  */
	public CacheResultSet getMsgTagList(String fileType ) throws Exception
	{
	    // The SQL text is fetched by key first and then passed with that key; fileType is the only
	    // bind value.
	    String sql = QueryService.getInstance().getSQL("aml.watchlist.WatchListDAO.findTransFileList");
	    return executeQuery("aml.watchlist.WatchListDAO.findTransFileList", sql, new Object[]{fileType});
	}
	
	/** 감시대상리스트 파일결과 정보 조회  */
	public CacheResultSet getResultFileInfo(String reqSeq) throws Exception
	{
		return executeQuery("aml.watchlist.WatchListDAO.getResultFileInfo", new Object[]{reqSeq});
	}

	/** 전문전송서비스 정보 조회  */
	public CacheResultSet getTransInfo(String fileType) throws Exception
	{
		return executeQuery("aml.watchlist.WatchListDAO.getTransInfo", new Object[]{fileType});
	}

	/** 전문전송서비스 정보 조회  */
	public CacheResultSet getUseTransInfo() throws Exception
	{
		return executeQuery("aml.watchlist.WatchListDAO.getUseTransInfo", new Object[]{});
	}

	/** 전문 전송 서비스 가져오기 */
	public CacheResultSet getTransWCList(String fileType, String resultCode) throws Exception 
	{
		String sql = QueryService.getInstance().getSQL("aml.watchlist.WatchListDAO.findTransCondition");
		return executeQuery("aml.watchlist.WatchListDAO.findTransCondition", sql, new Object[]{fileType, resultCode});
	}

	/** 감시대상 요청 신청정보 저장  */
	public int insertRequest(HashMap m) throws Exception
	{
		// SQ is computed from SRCH_RQS_DT by a separate query and written into the caller's map
		// before the insert, so the map keeps SQ afterwards.
		m.put("SQ", getReqNextSeq((String)m.get("SRCH_RQS_DT")));
		return executeUpdate("aml.watchlist.WatchListDAO.insertRequest", m);
	}

	/** 감시대상리스트 파일결과를 저장  */
	public int insertResult(HashMap m) throws Exception
	{
		return executeUpdate("aml.watchlist.WatchListDAO.insertResult", m);
	}

	/** 전문전송서비스 결과상세정보 저장  */
	public int insertResultDetail(HashMap m) throws Exception
	{
		return executeUpdate("aml.watchlist.WatchListDAO.insertResultDetail", m);
	}

	/**  감시대상리스트 파일결과 정보 저장  */
	public int insertFileInfo(HashMap m) throws Exception
	{
		return executeUpdate("aml.watchlist.WatchListDAO.insertFileInfo", m);
	}

	/**  감시대상리스트 파일결과 정보 수정  */
	public int updateResultFileInfo(HashMap m) throws Exception
	{
		return executeUpdate("aml.watchlist.WatchListDAO.updateResultFileInfo", m);
	}

	/**  전문전송서비스 신청정보 수정  */
	public int updateTransFileInfo(HashMap m) throws Exception
	{
		return executeUpdate("aml.watchlist.WatchListDAO.updateTransFileInfo", m);
	}

	/**  로그파일 정보 저장  */
	public int insertLogFileInfo(HashMap m) throws Exception
    {
        return executeUpdate("aml.watchlist.WatchListDAO.insertLogFileInfo", m);
	}
}
