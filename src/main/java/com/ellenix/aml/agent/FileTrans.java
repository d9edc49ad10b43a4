/*
 * Base class for moving files to and from a remote directory described by a DirInfo. The static
 * helpers choose FtpTrans when the type is DIR_TYPE.FTP and LdapTrans for any other type, build a
 * fresh instance for each call and return its result. isValidFile uses a file's directory list to
 * decide whether the file came from the configured last directory.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

public abstract class FileTrans
{
	protected 	DirInfo	dirInfo;

	public	FileTrans( DirInfo dirInfo) {
		this.dirInfo = dirInfo;
	}

	public boolean isValidFile(
			FileInfo f) {
		// With no subdirectory traversal, or with an empty last-directory name, every file is
		// accepted.
		if( !dirInfo.traverseSubdir() || dirInfo.getRemoteLastDir().length() <= 0 ) return true;

		int	len = f.GetDirList().size();
		
		// Without date directories, the innermost directory must equal the last-directory name,
		// ignoring case; for example [root, in, OUT] matches "out". With date directories, that
		// name must be second to last and the innermost must equal today's date string.
		if( !dirInfo.dateDirectory() && len >= 2 ) {
			String	lastdir = (String)f.GetDirList().get(len-1);
			if( lastdir.equalsIgnoreCase(dirInfo.getRemoteLastDir()) ) return true;
		}
		else if( dirInfo.dateDirectory() && len >= 3 ) {
			String	datedir = (String)f.GetDirList().get(len-1);
			String	lastdir = (String)f.GetDirList().get(len-2);
			if( lastdir.equalsIgnoreCase(dirInfo.getRemoteLastDir()) && 
					datedir.equalsIgnoreCase(ScannerRunner.getDateString())) return true;
		}
		return false;
	}

	public abstract void	makeDirectoryList( String	dir,
			PathInfo parentPathInfo,
			boolean		traverseSubdir,
			String 		lastdir);

	public abstract void	resetDirectoryList();

	public static void resetDirectoryList(DirInfo dirInfo)
	{
		if( dirInfo.getType() == DIR_TYPE.FTP ) {
			FtpTrans	ftp = new FtpTrans(dirInfo, null);
			ftp.resetDirectoryList();
		}
		else {
			LdapTrans ldap = new LdapTrans(dirInfo, null);
			ldap.resetDirectoryList();
		}
	}

	public static ArrayList receiveFiles(DirInfo dirInfo, 
                                         ArrayList extList
                                         )
	{
		// Only receiving passes the extension list on; the send helpers use the constructors
		// without one.
		ArrayList	fileList = null;
		if( dirInfo.getType() == DIR_TYPE.FTP ) {
			FtpTrans ftp = new FtpTrans(dirInfo, extList);
			fileList = ftp.get_files();
		}
		else {
			LdapTrans ldap = new LdapTrans(dirInfo, extList);
			fileList = ldap.get_files();
		}
		return fileList;
	}
	
	public abstract ArrayList get_files();
	public abstract boolean	get(
			FileInfo source,
			FileInfo target);

	public static boolean sendFiles(DirInfo dirInfo, 
                                    ArrayList fileList,
                                    boolean delAfterSend
                                    )
	{
		boolean ret = true;
		
		if( dirInfo.getType() == DIR_TYPE.FTP ) {
			FtpTrans ftp = new FtpTrans(dirInfo);
			ret = ftp.put_files(fileList, delAfterSend);
		}
		else {
			LdapTrans ldap = new LdapTrans(dirInfo);
			ret = ldap.put_files(fileList, delAfterSend);
		}
		return ret;
	}

	public static boolean sendFile(DirInfo dirInfo, 
                                   FileInfo fileInfo,
                                   boolean delAfterSend
                                   )
	{
		boolean ret = true;
		
		if( dirInfo.getType() == DIR_TYPE.FTP ) {
			FtpTrans ftp = new FtpTrans(dirInfo);
			ret = ftp.put_file(fileInfo, delAfterSend);
		}
		else {
			LdapTrans ldap = new LdapTrans(dirInfo);
			ret = ldap.put_file(fileInfo, delAfterSend);
		}
		return ret;
	}
	public abstract boolean	put_file(
			FileInfo localFileInfo,
			boolean del_after_send
			);
	public abstract boolean	put_files(
			ArrayList file_list,
			boolean del_after_send
			);
}
