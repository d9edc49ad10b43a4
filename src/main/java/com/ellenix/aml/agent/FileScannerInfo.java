/*
 * Keeps a process-wide registry of scanner settings in the static scannerInfoList, one entry per
 * scanner type, with types matched ignoring case. add_info creates the list on first use and
 * either appends a new entry, or passes the new settings to the old entry's checkNcopy and then
 * puts the new entry in its place. The static getters find an entry by type and return one of its
 * fields, or null or "" when the type is unknown. getScannerInfo walks the list that add_info
 * creates, so add_info has to run before any lookup.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

class FileScannerInfo {

	private String		scanner_type;		// 檔案 scanner type

	private TransferInfo C2STransferInfo;	// Client to Server 檔案傳送資訊
	private TransferInfo S2CTransferInfo;	// Server to Client 檔案傳送資訊

	private ArrayList tagDataList = null;
	private ArrayList ext_list = null;	// get file ext
	/**
	 * Shared by every instance; stays null until the first add_info call.
	 */
	static	ArrayList	scannerInfoList = null;

	private 	String		value_delimiter, record_delimiter;
	static	String	SWIFT_CODE = "S";	// code starts with S => SWIFT
	static	String	IBPS_CODE_1 = "I";	// code starts with I => IBPS
	static	String	IBPS_CODE_2 = "P";	// code starts with P => IBPS

    public TransferInfo getC2SInfo() { return C2STransferInfo; }
    public TransferInfo getS2CInfo() { return S2CTransferInfo; }
	public FileScannerInfo( String scanner_type,
			TransferInfo 	C2SInfo,
			TransferInfo 	S2CInfo,
			ArrayList	extList,
			ArrayList	tagDataList,
			String 	value_delimiter,
			String 	record_delimiter) 
	{
		this.scanner_type = scanner_type;

		C2STransferInfo = C2SInfo;
		S2CTransferInfo = S2CInfo;
		this.ext_list = extList;
		this.tagDataList = tagDataList;
		this.value_delimiter = value_delimiter;
		this.record_delimiter = record_delimiter;
	}
	
	/**
	 * Checks only the first character, ignoring case: "s01" and "S01" give true, while null or ""
	 * give false before substring is reached.
	 */
	public static boolean isSWIFT(String code) {
		if (code == null || code.length() == 0) return false;
		if( code.substring(0,1).equalsIgnoreCase(SWIFT_CODE)) return true;
		else return false;
	}
	
	public static boolean isIBPS_1(String code) {
		if (code == null || code.length() == 0) return false;
		if( code.substring(0,1).equalsIgnoreCase(IBPS_CODE_1)) return true;
		else return false;
	}

	public static boolean isIBPS_2(String code) {
		if (code == null || code.length() == 0) return false;
		if( code.substring(0,1).equalsIgnoreCase(IBPS_CODE_2)) return true;
		else return false;
	}


	public static void add_info(String scanner_type,
			TransferInfo 	C2SInfo,
			TransferInfo 	S2CInfo,
			ArrayList	extList,
			ArrayList	tagDataList,
			String 	value_delimiter,
			String 	record_delimiter) 
	{
		if( scannerInfoList == null ) {
			scannerInfoList = new ArrayList();
		}
		// The lookup runs before the new entry is added, so prev_info can only be an entry
		// registered by an earlier call.
		FileScannerInfo	prev_info = getScannerInfo(scanner_type);
		FileScannerInfo	new_info = new FileScannerInfo( scanner_type, C2SInfo, S2CInfo, 
				extList, tagDataList, value_delimiter, record_delimiter);
		if( prev_info == null ) scannerInfoList.add(new_info);
		else {
			// The old entry's TransferInfo objects get the new ones through checkNcopy before the
			// new entry replaces the old one in the list.
			prev_info.checkNcopy(new_info);
			changeScannerInfo(scanner_type, new_info);
		}
	}
	
	public void checkNcopy(FileScannerInfo new_info) {
		getC2SInfo().checkNcopy(new_info.getC2SInfo());
		getS2CInfo().checkNcopy(new_info.getS2CInfo());
	}

	static void changeScannerInfo(String type, FileScannerInfo new_info) {
		// Replaces only the first matching entry; if none matches, the list is left unchanged.
		for( int i=0 ; i<scannerInfoList.size() ; i++ ) {
			FileScannerInfo	info = (FileScannerInfo)scannerInfoList.get(i);
			if( info.scanner_type.equalsIgnoreCase(type) ) {
				scannerInfoList.set(i, new_info);
				break;
			}
		}
	}

	static FileScannerInfo getScannerInfo(String type) {
		for( int i=0 ; i<scannerInfoList.size() ; i++ ) {
			FileScannerInfo	info = (FileScannerInfo)scannerInfoList.get(i);
			if( info.scanner_type.equalsIgnoreCase(type) ) return info;
		}
		return null;
	}
	public static ArrayList getTagDataList(String type) {
		FileScannerInfo	info = getScannerInfo(type);
		if( info != null ) return info.tagDataList;
		else return null;
	}
	
	public static ArrayList getExtList(String type) {
		FileScannerInfo	info = getScannerInfo(type);
		if( info != null ) return info.ext_list;
		else return null;
	}
	/**
	 * Any direction other than S2C, null included, yields the client-to-server info.
	 */
	public static TransferInfo getTransferInfo(String type, TRANSFER_DIRECTION direction) {
		FileScannerInfo	info = getScannerInfo(type);
		if( info != null ) {
			if( TRANSFER_DIRECTION.S2C == direction ) return info.S2CTransferInfo;
			else return info.C2STransferInfo;
		}
		else return null;
	}
	
	static String getValueDelimiter(String type) {
		FileScannerInfo	info = getScannerInfo(type);
		if( info != null ) {
			// Turns each backslash followed by n or t into a real newline or tab and stores the
			// result back on the entry, so later calls return the already converted text.
			info.value_delimiter = info.value_delimiter.replace("\\n", "\n");
			info.value_delimiter = info.value_delimiter.replace("\\t", "\t");
			return info.value_delimiter;
		}
		else return "";
	}

	/**
	 * Same conversion as getValueDelimiter, applied to the record delimiter.
	 */
	static String getRecordDelimiter(String type) {
		FileScannerInfo	info = getScannerInfo(type);
		if( info != null ) {
			info.record_delimiter = info.record_delimiter.replace("\\n", "\n");
			info.record_delimiter = info.record_delimiter.replace("\\t", "\t");
			return info.record_delimiter;
		}
		else return "";
	}
	
}
