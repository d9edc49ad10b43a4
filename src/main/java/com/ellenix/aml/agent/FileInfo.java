/*
 * Pairs a PathInfo directory with a file name; GetFilePath joins MakePath and the name with "/".
 * Copies rebuild the directory from the source's GetDirList.
 */
package com.ellenix.aml.agent;

class FileInfo extends PathInfo {

	private String fileName;

	public String GetFilePath() {
		return super.MakePath() + "/" + fileName;
	}

	public FileInfo(String fileName, String dir) {
		super(dir);
		this.fileName = fileName;
	}

	public FileInfo(String fileName, PathInfo pathInfo) {
		super(pathInfo);
		this.fileName = fileName;
	}

	public FileInfo(FileInfo fileInfo) {
		super(fileInfo.GetDirList());
		this.fileName = fileInfo.fileName;
	}

	public String GetFileName() {
		return fileName;
	}

	public void SetFileName(String fileName) {
		this.fileName = fileName;
	}

}
