/*
 * Runs file transfer for one scanner type and direction. Init must run first to load the
 * TransferInfo, because execute reads it. Each execute call starts a cycle once more than the
 * configured interval has passed. A cycle receives files from the source, backs them up, and has a
 * type-specific parser decide which files go into SendFileList. It then sends that queue to the
 * target and clears it. The static sendFile2Target and sendFile2Violate rebuild a file from a
 * database record and send it to the target or violate directory, keeping the database's sending
 * state in step.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FileScanner {

	/**
	 * Epoch milliseconds of the last completed cycle; 0 before the first call.
	 */
	long prevTime = 0;

	public TRANSFER_DIRECTION transferDirection = TRANSFER_DIRECTION.C2S;

	public String scannerType;

	private TransferInfo transInfo = null;

	public FileScanner(String scannerType, TRANSFER_DIRECTION direction) {
		this.scannerType = scannerType;
		transferDirection = direction;

		// Each construction initialises the shared send queue for this type and direction.
		SendFileList.Init(scannerType, direction);
	}

	public boolean execute(boolean rescan_dir) {

		Calendar nowCal = Calendar.getInstance();
		Date nowDate = nowCal.getTime();
		long nowTime = nowDate.getTime();

		if (rescan_dir) {
			FileTrans.resetDirectoryList(transInfo.getSourceDirInfo());
		}

		long span = 0;
		// The first call only records the time and never runs a cycle. Example: with an interval
		// of 5, a later call runs once more than 300000 ms have passed.
		if (prevTime > 0) {
			span = nowTime - prevTime;
		} else {
			prevTime = nowTime;
		}

		if (span > transInfo.getInterval() * 60 * 1000) {

			System.out
					.println("\n----------------------------------------------------------------\nEXECUTE SCANNER TYPE: "
							+ scannerType
							+ ", DIRECTION : "
							+ transferDirection
							+ " , SPAN: "
							+ span / 1000.0 / 60.0
							+ " , INTERVAL: "
							+ transInfo.getInterval());

			ArrayList source_list = FileTrans.receiveFiles(
					transInfo.getSourceDirInfo(),
					FileScannerInfo.getExtList(scannerType));
			// An empty or null receive result skips backup, parsing and sending, but the time is
			// still updated.
			if (source_list != null && source_list.size() > 0) {

				// back up
				FileTrans.sendFiles(transInfo.getBackupDirInfo(), source_list, false);

				// parsing
				for (int i = 0; i < source_list.size(); i++) {

					FileInfo fileInfo = (FileInfo) source_list
							.get(i);
					// Points the file at the transfer's local directory before a parser reads it.
					fileInfo.ChangeDir(transInfo.getLocalDir(), "");

					FileParser p = null;
					// SWIFT types get SWIFT_Parser, IBPS_2 gets IBPS2_Parser, and every other type
					// gets GENERAL_Parser.
					if (FileScannerInfo.isSWIFT(scannerType)) {
						p = new SWIFT_Parser(scannerType,
								transferDirection, fileInfo, transInfo);
					} else if (FileScannerInfo.isIBPS_2(scannerType)) {
						p = new IBPS2_Parser(scannerType,
								transferDirection, fileInfo, transInfo);
					} else {
						p = new GENERAL_Parser(scannerType,
								transferDirection, fileInfo, transInfo);
					}

					// A parse exception is logged so the rest of the batch continues. arrange
					// still runs and deletes the local file unless it was queued.
					try {
						p.parse();
					} catch (Exception e) {
						Log.logAML(Log.ERROR, e);
					}

					p.arrange(scannerType);
				}

				// send
				ArrayList fileList = SendFileList.getFileList(scannerType,
						transferDirection);
				if (fileList != null) {
					FileTrans.sendFiles(transInfo.getTargetDirInfo(), fileList,
							true);
					// Clearing the queue after sending keeps the same files from being sent again
					// in the next cycle.
					fileList.clear();
				}
			}

			prevTime = nowTime;

			return true;
		}

		return false;
	}

	public boolean Init() {

		transInfo = FileScannerInfo.getTransferInfo(scannerType,
				transferDirection);

		return true;
	}

	private static String makeDBDataFile(DirInfo dirInfo, DBFileData data) throws Exception {

		// Moves the record into the directory's local dir and creates that directory. The record's
		// text is then written with the current milliseconds as the stamp and keep_name false. The
		// record's name is updated only when the write succeeds.
		data.ChangeDir(dirInfo.getLocalDir(), "");
		FileFunctions.makeDirectories(data.GetDirList());

		Date now = new Date();
		long tt = now.getTime();
		String file_name = FileParser.write2File(false, data.scannerType, data.MakePath(),
				data.GetFileName(), data.fin,
				-1, String.valueOf(tt));

		if (file_name.length() > 0) {
			data.SetFileName(file_name);
		}

		return file_name;
	}

	/**
	 * Order: load the record, initialise, write the local file, then mark it as sending in the
	 * database. If the transfer fails, the sending mark is cleared. On success, a "P" log row is
	 * written under the stored name and the forced-move flag is set to "N". file_key is parsed as
	 * a long for the log sequence, so it must be numeric.
	 */
	public static boolean sendFile2Target(String file_key) throws Exception {

		DBFileData file_data = DBHandler.GetFileData(file_key);

		String save_file_name = file_data.GetFileName();
		
		FileScanner scanner = new FileScanner(file_data.scannerType, file_data.direction);

		if (!scanner.Init()) {
			return false;
		}

		String file_name = makeDBDataFile(scanner.transInfo.getTargetDirInfo(), file_data);
		if (file_name.length() == 0) {
			return false;
		}

		DBHandler.SetSendingFile(file_key, file_name);
		if (!FileTrans.sendFile(scanner.transInfo.getTargetDirInfo(), file_data, true)) {
			DBHandler.ClearFileSendingInfo(file_key, file_name);
			return false;
		}

		DBHandler.AddLog(file_data.scannerType,
				"DB=>"
						+ DIR_TYPE.toName(scanner.transInfo.getTargetDirInfo()
								.getType()), save_file_name,
				TRANSFER_DIRECTION.getString(file_data.direction), " ", " ",
				scanner.transInfo.getTargetDirInfo().server, scanner.transInfo
						.getTargetDirInfo().getRemoteRootDir(), " ", " ", "P",
				file_data.dt, Long.parseLong(file_key), file_name, 0,
				file_data.fin);

		return DBHandler.SetForcedFileMove(file_key, file_name, "N");
	}

	/**
	 * Same flow as sendFile2Target, but it uses the violate directory, log code "V" and move flag
	 * "V".
	 */
	public static boolean sendFile2Violate(String file_key) throws Exception {

		DBFileData file_data = DBHandler.GetFileData(file_key);

		String save_file_name = file_data.GetFileName();
		
		FileScanner scanner = new FileScanner(file_data.scannerType, file_data.direction);

		if (!scanner.Init()) {
			return false;
		}

		String file_name = makeDBDataFile(scanner.transInfo.getViolateDirInfo(), file_data);
		if (file_name.length() == 0) {
			return false;
		}

		DBHandler.SetSendingFile(file_key, file_name);
		if (!FileTrans.sendFile(scanner.transInfo.getViolateDirInfo(), file_data, true)) {
			DBHandler.ClearFileSendingInfo(file_key, file_name);
			return false;
		}

		DBHandler.AddLog(file_data.scannerType,
				"DB=>"
						+ DIR_TYPE.toName(scanner.transInfo.getViolateDirInfo()
								.getType()), save_file_name,
				TRANSFER_DIRECTION.getString(file_data.direction), " ", " ",
				scanner.transInfo.getViolateDirInfo().server, scanner.transInfo
						.getViolateDirInfo().getRemoteRootDir(), " ", " ", "V",
				file_data.dt, Long.parseLong(file_key), file_name, 0,
				file_data.fin);

		return DBHandler.SetForcedFileMove(file_key, file_name, "V");
	}
}
