/*
 * Moves files between a directory tree read through the local file system and a local directory.
 * makeDirectoryList fills dirInfo's list of directories to scan. getFileList walks that list
 * round-robin from a saved index, collecting up to DEFINED.MAX_GET_FILES files that pass the size
 * and extension filters; get_files runs both and copies each file under the local directory.
 * put_file and put_files copy local files back under the remote root. The directory list and start
 * index stay in dirInfo, so each call resumes where the last one stopped.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.io.File;
import java.util.ArrayList;

class LdapTrans extends FileTrans {
	/**
	 * Compared without case to FileFunctions.getExt of each name; null or empty accepts every
	 * file.
	 */
	private ArrayList extList = null;

	public LdapTrans(DirInfo dirInfo, ArrayList extList) {
		super(dirInfo);
		this.extList = new ArrayList();
		this.extList = extList;
	}

	public LdapTrans(DirInfo dirInfo) {
		super(dirInfo);

	}

	/**
	 * makeDirectoryList returns at once while dirInfo still holds a list, so resetDirectoryInfo is
	 * called first.
	 */
	public void resetDirectoryList() {
		dirInfo.resetDirectoryInfo();
		makeDirectoryList(dirInfo.getRemoteRootDir(), null,
				dirInfo.traverseSubdir(), dirInfo.getRemoteLastDir());
	}

	/**
	 * A zero limit accepts any size; otherwise the size must be in 1..MAX_FILE_SIZE, so with a
	 * limit of 100 a 0-byte file fails and a 100-byte one passes.
	 */
	public boolean validSize(long size) {

		if (DEFINED.MAX_FILE_SIZE == 0)
			return true;

		if (size > 0 && size <= DEFINED.MAX_FILE_SIZE)
			return true;

		return false;
	}

	/**
	 * The top call (parentPathInfo null) parses dir as a comma-separated path, and nested calls
	 * extend a copy of the parent path. With lastdir empty, every directory in the tree is added.
	 * With lastdir set, only a child named lastdir (case ignored) is added and the walk stops
	 * there; otherwise it descends into the subdirectories.
	 */
	public void makeDirectoryList(String dir, PathInfo parentPathInfo,
			boolean travSubDir, String lastdir) {
		PathInfo pathInfo = null;

		if (parentPathInfo == null) {
			if (dirInfo.getDirectoryList() != null)
				return;

			pathInfo = new PathInfo(dir);

			dirInfo.addDirectory(null);

		} else {
			pathInfo = new PathInfo(parentPathInfo);
			pathInfo.AddSubDir(dir);
		}

		File source = new File(pathInfo.MakePath());

		if (source.isDirectory()) {
			if (travSubDir == false) {
				dirInfo.addDirectory(pathInfo);
				return;
			} else {
				if (lastdir == null || lastdir.length() == 0) {
					dirInfo.addDirectory(pathInfo);

				}

				String[] fl = source.list();

				if (fl == null || fl.length == 0)
					return;

				boolean findlast = false;

				if (travSubDir && (lastdir != null && lastdir.length() > 0)) {
					for (int i = 0; i < fl.length; i++) {
						if (fl[i].equalsIgnoreCase(lastdir)) {
							pathInfo.AddSubDir(fl[i]);
							dirInfo.addDirectory(pathInfo);
							findlast = true;
							break;
						}
					}
				}

				if (findlast == false && travSubDir) {
					for (int i = 0; i < fl.length; i++) {
						File tmpFile = new File(source.getAbsolutePath() + "/"
								+ fl[i]);

						if (tmpFile.isDirectory()) {
							makeDirectoryList(fl[i], pathInfo, travSubDir,
									lastdir);
						}
					}
				}
			}
		}

		if (parentPathInfo == null) {
			System.out.println("\nMaking Directory List...");
			ArrayList dl = dirInfo.getDirectoryList();

			if (dl != null) {
				for (int i = 0; i < dl.size(); i++) {
					PathInfo pi = (PathInfo) dl.get(i);

					System.out.println("    Dir[" + i + "] " + pi.MakePath());
				}
			}
		}
	}

	/**
	 * Visits each directory at most once from the saved index, wrapping modulo the list size. With
	 * 3 directories and start 1, the order is 1, 2, 0 and 1 is saved; if MAX_GET_FILES is hit in
	 * directory 2, then 2 is saved and that directory is listed again next time. Returns null for
	 * a missing or empty list.
	 */
	public ArrayList getFileList(boolean date) {
		int i, k;

		System.out.println("Start File Searching....");
		ArrayList directory_list = dirInfo.getDirectoryList();
		if (directory_list == null || directory_list.size() == 0)
			return null;

		ArrayList file_list = new ArrayList();

		PathInfo pi;
		FileInfo fi;
		int directory_size = directory_list.size();

		// Walk the directories round-robin from the saved start index
		int start = dirInfo.getStartDirectoryIndex();
		i = start;
		while (true) {
			// A copy, so the date subdirectory does not change the stored path; start must be a
			// valid index into the list.
			pi = new PathInfo((PathInfo) directory_list.get(i));

			if (date == true) {
				pi.AddSubDir(ScannerRunner.getDateString());
			}

			System.out.println("Searching Directory[" + i + "] " + pi.MakePath());
			File source = null;

			String files[] = null;
			try {
				source = new File(pi.MakePath());
				files = source.list();
			} catch (java.lang.Exception ioe) {
				// A directory that cannot be listed is skipped, and the walk still stops after one
				// cycle.
				i = (i + 1) % directory_size;

				if (start == i) {
					break;
				}

				continue;
			}

			if (files != null) {
				for (int f = 0; f < files.length; f++) {
					File tmpFile = new File(source.getAbsolutePath() + "/"
							+ files[f]);

					if (tmpFile.isDirectory() == false
							&& validSize(tmpFile.length())) {

						if (extList != null && extList.size() > 0) {
							String now_ext = FileFunctions.getExt(files[f]);

							for (k = 0; k < extList.size(); k++) {
								if (now_ext.equalsIgnoreCase((String) extList
										.get(k))) {
									fi = new FileInfo(files[f], pi);
									file_list.add(fi);
									System.out.println("    file["
											+ file_list.size() + "] : "
											+ fi.GetFilePath());
									break;
								}
							}
						} else {
							fi = new FileInfo(files[f], pi);
							file_list.add(fi);
							System.out.println("    file["
									+ file_list.size() + "] : "
									+ fi.GetFilePath());
						}
					}

					if (file_list.size() >= DEFINED.MAX_GET_FILES)
						break;
				}
			}

			if (file_list.size() >= DEFINED.MAX_GET_FILES)
				break;

			i = (i + 1) % directory_size;

			if (start == i)
				break;
		}

		dirInfo.setStartDirectoryIndex(i);

		return file_list;
	}

	/**
	 * Returns null when nothing is found, else only the files whose copy succeeded, possibly none;
	 * files with no directory path are skipped.
	 */
	public ArrayList get_files() {
		ArrayList files;

		System.out.println("bef get list");
		makeDirectoryList(dirInfo.getRemoteRootDir(), null,
				dirInfo.traverseSubdir(), dirInfo.getRemoteLastDir());
		files = getFileList(dirInfo.dateDirectory());

		if (files == null || files.size() == 0) {
			System.out.println("no file to get");
			return null;
		}

		System.out.println("aft get list");

		ArrayList fileList = new ArrayList();
		FileInfo fi;

		for (int i = 0; i < files.size(); i++) {
			fi = new FileInfo((FileInfo) files.get(i));

			if (fi.GetDirList() != null && fi.GetDirList().size() > 0) {
				// An empty last name makes ChangeDir replace only the root, keeping the remote
				// subdirectories under the local directory.
				fi.ChangeDir(dirInfo.getLocalDir(), "");
				FileFunctions.makeDirectories(fi.GetDirList());

				try {
					if (get((FileInfo) files.get(i), fi)) {
						fileList.add(fi);
					}
				} catch (Exception e) {
					Log.logAML(Log.ERROR, e);
				}
			}
		}

		return fileList;
	}

	public boolean get(FileInfo source, FileInfo target) {
		return FileFunctions.copyFile(source.GetFilePath(), target
				.GetFilePath(), true);
	}

	public boolean put_file(FileInfo localFileInfo, boolean del_after_send) {
		FileInfo remoteFileInfo = new FileInfo(localFileInfo);
		// Replaces the first name with the remote root, and the last name (or the one before a
		// trailing date directory) with the remote last dir.
		remoteFileInfo.ChangeDir(dirInfo.getRemoteRootDir(), dirInfo
				.getRemoteLastDir());

		FileFunctions.makeDirectories(remoteFileInfo.GetDirList());

		return FileFunctions.copyFile(localFileInfo.GetFilePath(),
				remoteFileInfo.GetFilePath(), del_after_send);
	}

	public boolean put_files(ArrayList file_list, boolean del_after_send) {
		for (int i = 0; i < file_list.size(); i++) {
			FileInfo localFileInfo = (FileInfo) file_list.get(i);
			put_file(localFileInfo, del_after_send);
		}

		return true;
	}
}
