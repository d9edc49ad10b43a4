/*
 * Groups the source, violate, target and backup DirInfo of one transfer with an interval value.
 * checkNcopy compares each of these DirInfo objects with the matching one in another TransferInfo,
 * and where isSame reports the same folder it pushes this object's start directory index and
 * directory list into the other one. getLocalDir is read from the source DirInfo alone.
 */
package com.ellenix.aml.agent;

class TransferInfo {
	
	private DirInfo sourceDirInfo;
	private DirInfo violateDirInfo;
	private DirInfo targetDirInfo;
	private DirInfo backupDirInfo;
	private int interval;
	
	public TransferInfo(DirInfo sourceDirInfo, DirInfo violateDirInfo,
			DirInfo targetDirInfo, DirInfo backupDirInfo, int interval) {
		this.sourceDirInfo = sourceDirInfo;
		this.violateDirInfo = violateDirInfo;
		this.targetDirInfo = targetDirInfo;
		this.backupDirInfo = backupDirInfo;
		this.interval = interval;
	}
	
	// 같은 폴더를 가리키는 DirInfo에는 시작 index와 directory 목록을 복사한다
	public void checkNcopy(TransferInfo info)
	{
		// Copying goes in one direction, from this object into info, overwriting info's values and
		// leaving this object's fields as they were. All four of this object's DirInfo fields are
		// dereferenced, so each must be non-null.
		if(sourceDirInfo.isSame(info.sourceDirInfo))
		{
			info.sourceDirInfo.setStartDirectoryIndex(sourceDirInfo.getStartDirectoryIndex());
			info.sourceDirInfo.setDirectoryList(sourceDirInfo.getDirectoryList());
		}
		if(violateDirInfo.isSame(info.violateDirInfo))
		{
			info.violateDirInfo.setStartDirectoryIndex(violateDirInfo.getStartDirectoryIndex());
			info.violateDirInfo.setDirectoryList(violateDirInfo.getDirectoryList());
		}
		if(targetDirInfo.isSame(info.targetDirInfo))
		{
			info.targetDirInfo.setStartDirectoryIndex(targetDirInfo.getStartDirectoryIndex());
			info.targetDirInfo.setDirectoryList(targetDirInfo.getDirectoryList());
		}
		if(backupDirInfo.isSame(info.backupDirInfo))
		{
			info.backupDirInfo.setStartDirectoryIndex(backupDirInfo.getStartDirectoryIndex());
			info.backupDirInfo.setDirectoryList(backupDirInfo.getDirectoryList());
		}
	}
	
	public DirInfo getSourceDirInfo() {
		return sourceDirInfo;
	}

	public DirInfo getBackupDirInfo() {
		return backupDirInfo;
	}

	public DirInfo getViolateDirInfo() {
		return violateDirInfo;
	}

	public DirInfo getTargetDirInfo() {
		return targetDirInfo;
	}

	public int getInterval() {
		return interval;
	}

	
	/**
	 * Only the source directory supplies the local directory; the violate, target and backup
	 * entries are not consulted.
	 */
	public String getLocalDir() {
		return getSourceDirInfo().getLocalDir();
	}

	
}
