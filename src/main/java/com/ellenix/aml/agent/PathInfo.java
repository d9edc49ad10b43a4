/*
 * Holds a path as an ordered list of directory names, built from a comma-separated string or
 * copied from another instance. It renders the path with '/' for the file system or with ',' for
 * the database.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

class PathInfo {
	/*******************************************************************************************************************************
	 /home/user/test ==> home,user,test
	 *******************************************************************************************************************************/

	private ArrayList dirList = null;

	public PathInfo(PathInfo pathInfo) {
		dirList = (ArrayList) pathInfo.dirList.clone();
	}

	public PathInfo(ArrayList dirList) {
		this.dirList = (ArrayList) dirList.clone();
	}

	/**
	 * Splits on commas, not slashes: "home,user,test" gives [home, user, test], and MakePath then
	 * gives "home/user/test".
	 */
	public PathInfo(String path)
	{
		dirList = new ArrayList();
		String[] dl = path.split(",");

		for (int i=0;i<dl.length;i++)
			dirList.add(dl[i]);
	}

	public void AddSubDir(String dir) {
		dirList.add(dir);
	}

	/**
	 * Returns the internal list, so changes made by the caller alter this path.
	 */
	public ArrayList GetDirList() {
		return dirList;
	}

	public String MakePath() {
		String fullPath = "";
		for (int i = 0; i < dirList.size(); i++) {
			if (i == 0) {
				fullPath = (String) dirList.get(0);
			} else {
				fullPath += "/" + (String) dirList.get(i);
			}
		}

		return fullPath;
	}

	public String MakeDBPath() {
		String dbPath = "";
		for (int i = 0; i < dirList.size(); i++) {
			if (i == 0) {
				dbPath = (String) dirList.get(0);
			} else {
				dbPath += "," + (String) dirList.get(i);
			}
		}

		return dbPath;
	}

	/**
	 * Arguments must be non-null, and nothing changes for an empty list or root. For example,
	 * [/data, a, in] with root /local and last out gives [/local, a, out]. When three or more
	 * names end with today's date string, the name before the date is replaced instead.
	 */
	public void ChangeDir(String root, String last) {
		root = root.trim();
		last = last.trim();

		if (dirList.size() != 0 && root.length() != 0) {
			dirList.set(0, root);

			if (last.length() > 0) {
				String this_last = (String) dirList.get(dirList.size() - 1);

				if (dirList.size() >= 3 && this_last.equalsIgnoreCase(ScannerRunner.getDateString()))
				{
					dirList.set(dirList.size() - 2, last);
				} else if (dirList.size() >= 2) {
					dirList.set(dirList.size() - 1, last);
				}
			}
		}
	}
}
