/*
 * Runs the file scanners on a thread, with one C2S and one S2C scanner per transfer type read from
 * the database. Each pass refreshes the date string, rebuilds the scanners through init after
 * applySetting, executes both scanners of every type and then sleeps DEFINED.THREAD_DELAY. The
 * static flags set by applySetting, rescanDir and stopScanners take effect at the next pass.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScannerRunner extends Thread {

	static boolean read_info       = true;
	static boolean rescan_dir      = false;
	ArrayList      trans_type_list = null;
	private static boolean stop   = false;
	private  ArrayList     scannerList= null;
	/**
	 * Stays empty until the first pass sets it in yyyyMMdd form; PathInfo and LdapTrans use it for
	 * date directories.
	 */
	private static String  date_string = "";

	public static void applySetting() {
		read_info = true;
	}

	public static void rescanDir() {
		rescan_dir = true;
	}

	public static void stopScanners() {
		stop = true;
	}

	public static String getDateString() {
		return date_string;
	}

	public ScannerRunner() {
		scannerList = new ArrayList();
	}

	public static void setDateString() {
		Date today = new Date();
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
		date_string = formater.format(today);
	}

	public FileScanner getScanner(String type, TRANSFER_DIRECTION direction) {
		FileScanner scanner;

		for (int i=0;i<scannerList.size();i++)
		{
			scanner = (FileScanner)scannerList.get(i);

			// The type is compared without case and the direction by identity.
			if (scanner.scannerType.equalsIgnoreCase(type) &&
			    scanner.transferDirection == direction)
			{
				return scanner;
			}
		}

		return null;
	}

	/**
	 * Scanners are kept across calls and found again by type and direction, so a repeated init
	 * reinitialises them instead of adding duplicates. A scanner whose type drops out of the list
	 * stays stored, but run no longer executes it.
	 */
	public void init() {

		FileScanner C2S_scanner, S2C_scanner;

		DEFINED.Init();

		trans_type_list = DBHandler.getTransTypeList();

		if (trans_type_list != null) {
			for (int i = 0; i < trans_type_list.size(); i++) {
				String type = (String) trans_type_list.get(i);

				if (DBHandler.setScannerInfo(type)) {
					C2S_scanner = getScanner(type, TRANSFER_DIRECTION.C2S);
					if (C2S_scanner == null) {
						C2S_scanner = new FileScanner(type, TRANSFER_DIRECTION.C2S);
						scannerList.add(C2S_scanner);
					}

					C2S_scanner.Init();

					S2C_scanner = getScanner(type, TRANSFER_DIRECTION.S2C);
					if (S2C_scanner == null) {
						S2C_scanner = new FileScanner(type, TRANSFER_DIRECTION.S2C);
						scannerList.add(S2C_scanner);
					}

					S2C_scanner.Init();
				}
			}
		}
	}

	public void run() {
		FileScanner scanner;
		
		try {
			String type;
			boolean bRescanDir = false;

			// stop is checked only here, so the current pass and its sleep finish first.
			while (stop == false) {
				setDateString();

				// The flag is copied and then cleared, so a rescan requested during this pass is
				// kept for the next one.
				bRescanDir = rescan_dir;

				rescan_dir = false;

				if (read_info == true) {
					init();
					read_info = false;
				}

				for (int i = 0; trans_type_list != null && i < trans_type_list.size(); i++) {
					type = (String) trans_type_list.get(i);

					scanner = getScanner(type, TRANSFER_DIRECTION.C2S);
			        // getScanner returns null for a type whose setScannerInfo failed, and that
			        // type is then skipped.
			        if (scanner != null)
			        	scanner.execute(bRescanDir);
			        
					scanner = getScanner(type, TRANSFER_DIRECTION.S2C);
					if (scanner != null)
						scanner.execute(bRescanDir);
				}

				Thread.sleep(DEFINED.THREAD_DELAY);
			}
		} catch (Exception e) {
			Log.logAML(Log.ERROR,"#################################################");
			Log.logAML(Log.ERROR,"[ERROR] ScannerRunner ");
			Log.logAML(Log.ERROR,"#################################################");
			Log.logAML(Log.ERROR,e);
		}
	}
}
