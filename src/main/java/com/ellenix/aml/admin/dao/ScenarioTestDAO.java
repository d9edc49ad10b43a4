package com.ellenix.aml.admin.dao;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.DateHelper;
import jspeed.base.util.StringHelper;

public class ScenarioTestDAO extends AbstractLangCdDAO {
	public ScenarioTestDAO() throws Exception {
		super();
	}

	public ScenarioTestDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	/**
	 * 전체 테스트
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAll() throws Exception {		
		return executeQuery("aml.admin.dao.ScenarioTestDAO.findAll", new Object[0]);
	}

	/**
	 * 테스트 결과
	 * @param param (MA10_1)테스트 시간
	 * @return (RS20_13)시나리오ID|(RS20_2)시나리오명|(MA200_6)결과|(MA200_7)건수|(MA200_8)시간
	 * @throws Exception
	 */
	public CacheResultSet getTestReturn(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.ScenarioTestDAO.getTestReturn", param);
	}

	/**
	 * 테스트 Input
	 * @param param (MA10_1)테스트 시간
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getTestInput(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.ScenarioTestDAO.getTestInput", param);
	}

	/**
	 * STOP
	 * @param param (MA10_1)테스트 시간
	 * @return
	 * @throws Exception
	 */
	public int cancel(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.ScenarioTestDAO.cancel", param);
	}

	/**
	 * 테스트 삭제
	 * @param param (MA10_1)테스트 시간
	 * @return
	 * @throws Exception
	 */
	public int delete(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.ScenarioTestDAO.delete", param);
	}

	/**
	 * Input 삭제
	 * @param param (MA200_5)테스트 시간
	 * @return
	 * @throws Exception
	 */
	public int deleteInputByStartDt(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.ScenarioTestDAO.deleteInputByStartDt", param);
	}

	/**
	 * Return 삭제
	 * @param param (MA200_5)테스트 시간
	 * @return
	 * @throws Exception
	 */
	public int deleteReturnByStartDt(HashMap param) throws Exception {
		return executeUpdate("aml.admin.dao.ScenarioTestDAO.deleteReturnByStartDt", param);
	}

	/**
	 * 테스트 시작
	 * @param startDt 시작시간
	 * @param ids 테스트 시나리오 id
	 * @param userName 실행자
	 * @return
	 * @throws Exception
	 */
	public int testStart(String startDt, String ids, String userName) throws Exception {
		HashMap param = new HashMap();
		param.put("MA10_1", startDt);
		param.put("MA10_4", ids);
		param.put("MA10_5", userName);
		// Placeholder status shown while the run is in progress; testFinish or testError later
		// overwrites this column with the finish time.
		param.put("MA10_2", "Running...");
		// A single space rather than an empty value for the elapsed-time column until the run
		// ends.
		param.put("MA10_3", " ");

		return executeUpdate("aml.admin.dao.ScenarioTestDAO.testStart", param);
	}

	/**
	 * INPUT 테이블 데이터 입력
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insertInput(HashMap param) throws Exception {
		// Uses the repeat-update call rather than a single executeUpdate, unlike the other writes
		// in this class.
		return executeRepeatUpdate("aml.admin.dao.ScenarioTestDAO.insertInput", param);
	}

	/**
	 * RETURN 테이블 데이터 입력
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insertResult(HashMap param) throws Exception {
		return executeRepeatUpdate("aml.admin.dao.ScenarioTestDAO.insertResult", param);
	}

	/**
	 * 테스트 완료
	 * @param startDt             시작시간
	 * @param startTime           시작시각 (ms)
	 * @param result              실행 건수
	 * @return
	 * @throws Exception
	 */
	public int testFinish(String startDt, long startTime, int result) throws Exception {
		// Elapsed whole seconds since startTime, split into HH:MM:SS; e.g. 3725 s gives
		// "01:02:05". Hours are not capped at 24, so 90000 s gives "25:00:00".
		long time = System.currentTimeMillis();
		long term = (time-startTime)/1000;
		String timeStr = StringHelper.format(term/3600,"00")+":"
						+StringHelper.format((term%3600)/60,"00")+":"
						+StringHelper.format((term%3600)%60,"00");
		
		HashMap param = new HashMap();
		param.put("MA10_1", startDt);
		// Status 1 marks a finished run; testError writes 2 through the same update statement.
		param.put("MA10_6", new BigDecimal(1));
		// Stored as the finish time in the column testStart filled with "Running...", replacing
		// that marker.
		param.put("MA10_2", DateHelper.format(new Date(time), "yyyy/MM/dd HH:mm:ss"));
		param.put("MA10_3", timeStr);
		param.put("MA10_7", new BigDecimal(result));
		
		return executeUpdate("aml.admin.dao.ScenarioTestDAO.update", param);
	}

	/**
	 * 테스트 완료 (에러발생)
	 * @param startDt            시작시간 
	 * @param startTime			 시작시각 (ms)
	 * @param errMsg             에러메세지
	 * @return
	 * @throws Exception
	 */
	public int testError(String startDt, long startTime, String errMsg) throws Exception {
		long time = System.currentTimeMillis();
		long term = (time-startTime)/1000;
		// Same HH:MM:SS elapsed-time formatting as testFinish, so both outcomes display alike.
		String timeStr = StringHelper.format(term/3600,"00")+":"
						+StringHelper.format((term%3600)/60,"00")+":"
						+StringHelper.format((term%3600)%60,"00");
		
		HashMap param = new HashMap();
		param.put("MA10_1", startDt);
		// Status 2 marks a failed run, and the execution count is forced to zero.
		param.put("MA10_6", new BigDecimal(2));
		param.put("MA10_7", new BigDecimal(0));
		param.put("MA10_2", DateHelper.format(new Date(time), "yyyy/MM/dd HH:mm:ss"));
		param.put("MA10_3", timeStr);
		param.put("MA10_8", errMsg);
		
		return executeUpdate("aml.admin.dao.ScenarioTestDAO.update", param);
	}

	/**
	 * 시작시간으로 테스트 조회
	 * 
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByPrimaryKey(String startDt) throws Exception {
		// startDt is the key for a test run; the same value is passed as MA10_1 when the run is
		// started and finished.
		return executeQuery("aml.admin.dao.ScenarioTestDAO.findByPrimaryKey",
				new Object[] {startDt});
	}

	/**
	 * 테스트 결과
	 * @param param (MA10_1)테스트 일련번호
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getTestReturnBySeq(HashMap param) throws Exception {
		return executeQuery("aml.admin.dao.ScenarioTestDAO.getTestReturnBySeq", param);
	}
}
