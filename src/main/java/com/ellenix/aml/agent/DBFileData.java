package com.ellenix.aml.agent;

class DBFileData extends FileInfo {
	/**
	 * The meaning of key depends on the scanner type, as listed.
	 */
	String key; // bat, mq, file -> filename <br>
				// email, fax -> code <br>
				// swift -> file address

	String fin;
	String scannerType;
	String dt;
	TRANSFER_DIRECTION direction;

	/**
	 * @param scannerType
	 * @param dir
	 * @param key
	 * @param fileName
	 * @param fileDir
	 * @param dt
	 *            timestamp
	 * @param fin
	 */
	public DBFileData(String scannerType, TRANSFER_DIRECTION dir, String key,
			String fileName, String fileDir, String dt, String fin) {
		super(fileName, fileDir);
		this.scannerType = scannerType;
		direction = dir;
		this.key = key;
		this.dt = dt;
		// For SWIFT scanners, fin is stored after conversion through SWIFTComponent.getOrgFin; for
		// all other types it is stored unchanged.
		if (FileScannerInfo.isSWIFT(scannerType)) {
			this.fin = SWIFTComponent.getOrgFin(fin);
		} else {
			this.fin = fin;
		}
	}
}
