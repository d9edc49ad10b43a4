/*
 * Base for the parsers that FileScanner creates for each received file. FileScanner calls parse
 * and then arrange. Each parser works on its own FileInfo, the shared TransferInfo and a transfer
 * direction. A file becomes a candidate for sending only by being added to SendFileList. arrange
 * deletes the local file when it was not queued. addPassFile writes the accumulated pass_buffer
 * and queues it, log records each event through DBHandler, and validate runs a watch-list search.
 * FileScanner also calls write2File directly to rebuild files from database records.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.watchlist.WatchListHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public abstract class FileParser {

	/**
	 * Current epoch milliseconds once setTimeKey runs, otherwise "". It is used as the file-name
	 * stamp and as the time key in the log rows.
	 */
	protected String time_key = "";

	protected int pass_count = 0;

	protected String pass_buffer = "";

	protected TransferInfo transInfo = null;

	protected TRANSFER_DIRECTION transferDirection = TRANSFER_DIRECTION.C2S;

	protected FileInfo fileInfo;

	protected String scanner_type = FileScannerInfo.SWIFT_CODE;

	public boolean addPassFile() {

		// Nothing to write counts as success. keep_name is true, so the original name is reused
		// unless the scanner type is IBPS_2.
		if (pass_count == 0 || pass_buffer.length() == 0)
			return true;

		String pass_file_name = write2File(true, scanner_type, fileInfo.MakePath(),
				fileInfo.GetFileName(), pass_buffer, -1, time_key);

		System.out.println("-----\n" + pass_buffer + "\n---------------");

		if (pass_file_name.length() > 0) {
			FileInfo pass_file;

			// When the name is unchanged, the queued entry has the same path as fileInfo. arrange
			// then finds it and keeps the overwritten file instead of deleting it.
			if (pass_file_name.equals(fileInfo.GetFileName())) {
				pass_file = new FileInfo(fileInfo);
			} else {
				pass_file = new FileInfo(pass_file_name, fileInfo);
			}

			SendFileList.addFile(scanner_type, transferDirection, pass_file);
			// Logged with code "P", sequence -1 and the number of passed entries.
			log(scanner_type, "P", fileInfo.GetFileName(), " ", " ",
					pass_buffer, -1, pass_file_name, pass_count);

			return true;
		}

		return false;
	}

	public void setTimeKey() {
		Date now = new Date();
		long tt = now.getTime();
		time_key = String.valueOf(tt);
	}

	public String getTimeKey() {
		return time_key;
	}

	public int log(String scanner_type, String code, String file_name,
			String tag, String tag_value, String fin, long seq,
			String new_file_name, long cnt) {

		try {
			// The route column is built as "<source type>=>" + "<target type>" from the DIR_TYPE
			// names. The DBHandler result is returned, or 0 if anything throws.
			return DBHandler.AddLog(scanner_type,
					DIR_TYPE.toName(transInfo.getSourceDirInfo().getType())
							+ "=>"
							+ DIR_TYPE.toName(transInfo.getTargetDirInfo()
									.getType()), file_name,
					TRANSFER_DIRECTION.getString(transferDirection),
					transInfo.getSourceDirInfo().server, transInfo
							.getSourceDirInfo().getRemoteRootDir(), transInfo
							.getTargetDirInfo().server, transInfo
							.getTargetDirInfo().getRemoteRootDir(), tag,
					tag_value, code, getTimeKey(), seq, new_file_name, cnt, fin);
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}

		return 0;
	}

	public void arrange(String type) {

		ArrayList fileList = SendFileList.getFileList(type, transferDirection);

		boolean find = false;
		// Full paths are compared regardless of case against every file queued for this type and
		// direction.
		for (int i = 0; i < fileList.size(); i++) {
			FileInfo fi = (FileInfo) fileList.get(i);
			String fp = fi.GetFilePath();

			if (fp.equalsIgnoreCase(fileInfo.GetFilePath())) {
				find = true;
				break;
			}
		}

		if (!find) {
			File f = new File(fileInfo.GetFilePath());

			// A failed delete is only printed, so the file remains in the local directory.
			if (!f.delete()) {
				System.out.println("File delete failed : " + f.getPath());
			}

		}
	}

	public FileParser(TRANSFER_DIRECTION direction, FileInfo fileInfo,
			TransferInfo transInfo) {

		transferDirection = direction;

		// Keeps its own FileInfo built from the argument, so later changes through the scanner's
		// entry do not alter it.
		this.fileInfo = new FileInfo(fileInfo);
		this.transInfo = transInfo;
	}

	public abstract boolean parse();

	/**
	 * Naming: the IBPS_2 type always gets the truncated date-time name (waiting for the next second
	 * while that name is taken), IBPS_1 or keep_name keeps the original, and anything else gets
	 * makeFileName. Returns "" on write failure.
	 */
	public static String write2File(boolean keep_name, String scanner_type, String dir,  
			String org_file, String fin, int index,
			String filedt) {

		String new_file = "";

		// makeFileName2 has one-second resolution. The loop waits a second and rebuilds the name
		// until no file of that name exists in dir. An interrupt aborts it with "".
		if (FileScannerInfo.isIBPS_2(scanner_type)) {
			new_file = FileFunctions.makeFileName2(org_file);
			while (new File(dir, new_file).exists()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return "";
				}
				new_file = FileFunctions.makeFileName2(org_file);
			}
		} else if (FileScannerInfo.isIBPS_1(scanner_type) || keep_name) {
			new_file = org_file;
		} else {
			new_file = FileFunctions.makeFileName(org_file, index, filedt);
		}

		// An empty name, for example an empty org_file kept as is, is reported as failure without
		// writing.
		if (new_file.length() == 0) {
			return "";
		}

		// The directory must already exist; FileScanner creates it with makeDirectories before
		// calling this.
		if (!FileFunctions.writeFile(dir + "/" + new_file, fin)) {
			return "";
		}

		return new_file;
	}

	public ValidateResult validate(TagData tag_data, String name_tag,
			String name_value, String addr_tag, String addr_value,
			String nation_tag, String nation_value, String etc) {

		// Address and nation values are cut to MAX_VALUE_SIZE characters before the search.
		if (addr_value != null && addr_value.length() > DEFINED.MAX_VALUE_SIZE) {
			addr_value = addr_value.substring(0, DEFINED.MAX_VALUE_SIZE);
		}

		if (nation_value != null && nation_value.length() > DEFINED.MAX_VALUE_SIZE) {
			nation_value = nation_value.substring(0, DEFINED.MAX_VALUE_SIZE);
		}

		WatchListHelper helper = null;
		try {
			// If construction fails, helper stays null. The search below then throws inside its
			// own try, output stays null, and the "Y" result is returned.
			helper = new WatchListHelper();
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}

		DataObj output = null;
		try {
			// Single-character values are sent to the search as empty strings.
			if (name_value != null && name_value.length() == 1) {
				name_value = "";
			}

			if (addr_value != null && addr_value.length() == 1) {
				addr_value = "";
			}

			if (nation_value != null && nation_value.length() == 1) {
				nation_value = "";
			}

			output = helper.searchWLF(true, tag_data.getScannerType(), 
					tag_data.getMsgType(), name_value, addr_value, nation_value, etc);

		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}

		if (output != null) {
			// The result is built from three fields of the search output: TRANS as the answer,
			// SRCH_RQS_DT as the date and SQ as the sequence.
			String answer = output.getText("TRANS");
			String data = output.getText("SRCH_RQS_DT");
			String sq = output.getText("SQ");

			return new ValidateResult(answer, data, sq, name_tag, addr_tag,
					nation_tag, etc);

		} else {
			// With no search output, the answer is "Y" and the date and sequence are empty.
			return new ValidateResult("Y", "", "", name_tag, addr_tag,
					nation_tag, etc);
		}
	}
}
