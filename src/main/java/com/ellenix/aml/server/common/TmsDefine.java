/*
 * Holds string constants for report commands and status codes, and has no state or logic. Each
 * group pairs a group code, such as AA01 or AC03, with the member values listed under it.
 */
package com.ellenix.aml.server.common;

public class TmsDefine
{
	/* COMMAND CODE */
	//시작보고코드
	public final static String Cmd_SSPS_DL_CRT_CCD					= "AA01";
	public final static String Cmd_SSPS_DL_CRT_CCD_CTR				= "CTR";		  //CTR
	public final static String Cmd_SSPS_DL_CRT_CCD_STR				= "STR"; 		//STR1
	public final static String Cmd_SSPS_DL_CRT_CCD_STRPER			= "PER";			//STR1백업(
	public final static String Cmd_SSPS_DL_CRT_CCD_STRKYC			= "KYC";			//STR1백업2
	public final static String Cmd_SSPS_DL_CRT_CCD_CAC				= "CAC";			//자동계좌이상
	public final static String Cmd_SSPS_DL_CRT_CCD_CAS				= "CAS";			//자동의심거래
	//시작지체코드
	public final static String Cmd_SSPS_DL_RPR_CCD					= "AA02";
	/**
	 * Unlike the three-letter AA01 members, these values are single letters.
	 */
	public final static String Cmd_SSPS_DL_RPR_CCD_CTR				= "C";
	public final static String Cmd_SSPS_DL_RPR_CCD_STR				= "S";
	//정보구분코드
	public final static String Cmd_SSPS_TYP_CD						= "AA03";
	/**
	 * Two-digit codes are kept as strings so their leading zeros survive comparison.
	 */
	public final static String Cmd_SSPS_TYP_CD_01			        = "01";
	public final static String Cmd_SSPS_TYP_CD_02			        = "02";
	public final static String Cmd_SSPS_TYP_CD_03                   = "03";
	public final static String Cmd_SSPS_TYP_CD_97                   = "97";   // 법인.. 배치테스트용
        public final static String Cmd_SSPS_TYP_CD_98                   = "98";   // 1건.. 본점보고분
	public final static String Cmd_SSPS_TYP_CD_99                   = "99";
	//전송구분코드
	public final static String Cmd_TRSMT_ST_CD						= "AA04";
	/**
	 * The members 1 and 2 carry the same comment, so code must tell them apart by value alone.
	 */
	public final static String Cmd_TRSMT_ST_CD_1					= "1";			//전송
	public final static String Cmd_TRSMT_ST_CD_2					= "2";			//전송
	public final static String Cmd_TRSMT_ST_CD_E					= "E";			//발송실패
	//이력관리
	public final static String Cmd_TRSMT_CODE_1			        	= "1";
	public final static String Cmd_TRSMT_CODE_3			       	    = "3";
	
	//보고서 처리 전송상태코드 ( TRC_STAT_CODE )
	public final static String Ctr_RPR_PRGRS_CCD_AC02				= "AC02";
	/**
	 * Member suffixes do not follow their values here: _2 holds "5" and _3 holds "0".
	 */
	public final static String Ctr_RPR_PRGRS_CCD_AC02_1				= "1";			//전송
	public final static String Ctr_RPR_PRGRS_CCD_AC02_2				= "5";			//전송
	public final static String Ctr_RPR_PRGRS_CCD_AC02_3				= "0";
	//보고진행상태코드
	public final static String Ctr_RPR_PRGRS_CCD_AC03				= "AC03";
	public final static String Ctr_RPR_PRGRS_CCD_AC03_1				= "1";			//전송
	public final static String Ctr_RPR_PRGRS_CCD_AC03_2				= "5";			//전송
	/**
	 * AC03 repeats the values 1, 5 and 0 used by AC02 and adds 9; it has no _3 member.
	 */
	public final static String Ctr_RPR_PRGRS_CCD_AC03_4				= "0";
	public final static String Ctr_RPR_PRGRS_CCD_AC03_9				= "9";

}
