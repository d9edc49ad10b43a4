/*
 * Describes one end of a transfer: the FTP connection data from FtpConInfo, plus a remote root
 * directory, a remote last directory, a local directory, a subdirectory flag and a date-directory
 * flag. Both constructors parse the remote directories and the date flag from one comma-separated
 * string. During a scan, addDirectory collects PathInfo entries and a start index is kept beside
 * them. resetDirectoryInfo drops both so the next scan rebuilds them. isSame compares two
 * configurations, with directory names compared regardless of case.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

class DirInfo extends FtpConInfo {

	private boolean subdir = false;
	private DIR_TYPE type;

	public boolean isSame(DirInfo dirInfo) {

		// The cast makes the last check call the FtpConInfo overload of isSame, which compares the
		// connection fields, rather than recursing into this method.
		if (subdir == dirInfo.subdir && type == dirInfo.type
				&& remote_root_dir.equalsIgnoreCase(dirInfo.remote_root_dir)
				&& remote_last_dir.equalsIgnoreCase(dirInfo.remote_last_dir)
				&& local_dir.equalsIgnoreCase(dirInfo.local_dir)
				&& date_directory == dirInfo.date_directory &&
				isSame((FtpConInfo)dirInfo)) {
			return true;
		}

		return false;
	}

	protected String remote_root_dir;
	protected String remote_last_dir;
	protected String local_dir;
	protected boolean date_directory = false;

	/**
	 * Raw list that stays null until addDirectory or setDirectoryList is called.
	 */
	protected ArrayList directory_list = null;

	protected int start_directory_index = 0;

	public ArrayList getDirectoryList() {
		return directory_list;
	}

	public void setDirectoryList(ArrayList new_list) {
		directory_list = new_list;
	}

	public int getStartDirectoryIndex() {
		return start_directory_index;
	}

	public void setStartDirectoryIndex(int index) {
		start_directory_index = index;
	}

	public void resetDirectoryInfo() {
		directory_list = null;
		start_directory_index = 0;
	}

	// remote_dir is "root[,last[,D]]"; a trailing "D" marks a date directory
	public DirInfo(DIR_TYPE type, String remote_dir,
			String local_dir, boolean subdir) {
		this.type = type;

		// Example: " /in , sub , D " gives root "/in", last "sub" and date_directory true; a third
		// part other than D is ignored. Because split drops trailing empty parts, "/in," has one
		// part and the root keeps the comma as "/in,". With four or more parts no branch matches
		// and both remote fields stay unset.
		String[] r = remote_dir.split(",");
		if (r.length == 1) {
			remote_root_dir = remote_dir.trim();
			remote_last_dir = "";
		} else if (r.length == 2) {
			remote_root_dir = r[0].trim();
			remote_last_dir = r[1].trim();
		} else if (r.length == 3) {
			remote_root_dir = r[0].trim();
			remote_last_dir = r[1].trim();
			if (r[2].trim().equalsIgnoreCase("D"))
				date_directory = true;
		}

		this.local_dir = local_dir.trim();
		this.subdir = subdir;
	}

	public DirInfo(DIR_TYPE type, String server, int port,
			boolean active_mode, String id, String pwd, 
			String remote_dir, String local_dir, boolean subdir) {
		// Same parsing as the constructor above, but the connection details are passed to
		// FtpConInfo first.
		super(server, port, active_mode, id, pwd);

		this.type = type;

		String[] r = remote_dir.split(",");
		if (r.length == 1) {
			remote_root_dir = remote_dir.trim();
			remote_last_dir = "";
		} else if (r.length == 2) {
			remote_root_dir = r[0].trim();
			remote_last_dir = r[1].trim();
		} else if (r.length == 3) {
			remote_root_dir = r[0].trim();
			remote_last_dir = r[1].trim();
			if (r[2].trim().equalsIgnoreCase("D"))
				date_directory = true;
		}

		this.local_dir = local_dir.trim();
		this.subdir = subdir;
	}

	public boolean traverseSubdir() {
		return subdir;
	}

	public void addDirectory(PathInfo pathInfo) {

		// The list is created even when pathInfo is null, so a null argument leaves an empty,
		// non-null list. Each entry is a new PathInfo built from the argument.
		if (directory_list == null)
			directory_list = new ArrayList();

		if (pathInfo != null) {
			directory_list.add(new PathInfo(pathInfo));
		}
	}

	public boolean dateDirectory() {
		return date_directory;
	}

	public DIR_TYPE getType() {
		return type;
	}

	public String getRemoteRootDir() {
		return remote_root_dir;
	}

	public String getRemoteLastDir() {
		return remote_last_dir;
	}

	public String getLocalDir() {
		return local_dir;
	}
}
