/*
 * Carries out the FTP side of FileTrans with the edtFTPj FTPClient. Each public transfer operation
 * logs in with a new client built from dirInfo, does its work and quits, so ftpClient is only
 * usable between login and quit. Receiving builds the remote directory list once, keeps it in
 * dirInfo, collects files round-robin up to DEFINED.MAX_GET_FILES, downloads them locally and
 * deletes the remote copies. Sending creates the remote directory chain, uploads, and can delete
 * the local files. A DEFINED.FTP_DELAY pause precedes most server commands.
 */
package com.ellenix.aml.agent;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.ellenix.aml.basic.common.log.Log;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

class 	FtpTrans	extends FileTrans
{
    private FTPClient	ftpClient;
	private	ArrayList	extList = null;

	public	FtpTrans(	DirInfo dirInfo,
                       	ArrayList extList) {
		super( dirInfo);
		if (extList != null) {
			// The clone means that adding entries to, or removing them from, the caller's list
			// later does not change this filter.
			this.extList = (ArrayList)extList.clone();
		}
	}

	public	FtpTrans(	DirInfo dirInfo) {
		super( dirInfo);
	}

	public boolean	login()
	{
		try {
			// The timeout argument is 3 * 60 * 1000 = 180000 milliseconds. Any failure while
			// connecting or logging in is logged and reported as false.
			ftpClient = new FTPClient(dirInfo.getServer(), dirInfo.getPort(), 3 * 60 * 1000);
			new FTPMessageCollector();
			// common login
			ftpClient.login(dirInfo.getId(), dirInfo.getPwd());

			if( dirInfo.isActiveMode() ) ftpClient.setConnectMode(FTPConnectMode.ACTIVE);
			else ftpClient.setConnectMode(FTPConnectMode.PASV);
			ftpClient.setType(FTPTransferType.BINARY);
		} catch(Exception ioe) {
			Log.logAML( Log.ERROR, ioe);
			return false;
		}
		return true;
	}

	/**
	 * A path counts as a directory exactly when chdir into it succeeds, and any failure, including
	 * a connection error, counts as a file. A successful test also leaves the working directory at
	 * that path.
	 */
	public boolean	isFile( String	path)
	{
		try {
			ftpClient.chdir(path);
		} catch(Exception e) {
			return true;	// not directory
		}
		return false;		// directory
	}

	public long	getSize( String	path)
	{
		long	size = 0;
		try {
			 size = ftpClient.size(path);
		} catch(Exception e) {
			return 0;
		}
		return size;
	}

	public boolean	validSize( String	path )
	{
		// A MAX_FILE_SIZE of 0 turns the check off. Otherwise the size must be in
		// 1..MAX_FILE_SIZE, so empty files and files whose size query fails (getSize gives 0) are
		// rejected.
		if( DEFINED.MAX_FILE_SIZE == 0 ) return true;
		long	size = getSize(path);
		if( size <= 0 || size > DEFINED.MAX_FILE_SIZE ) return false;
		return true;
	}
    
	@Override
    public void 	resetDirectoryList()
	{
		if( !login() ) return;

		// The cached list is cleared first because makeDirectoryList returns at once when dirInfo
		// already has one.
		dirInfo.resetDirectoryInfo();
		makeDirectoryList(dirInfo.getRemoteRootDir(), null, dirInfo.traverseSubdir(), dirInfo.getRemoteLastDir());

		try {
			ftpClient.quit();
		} catch(Exception e) {
			Log.logAML( Log.ERROR, e);
		}
	}

    @Override
	public void	makeDirectoryList( String	dir,
			PathInfo parentPathInfo,
			boolean		traverseSubdir,
			String 		lastdir)
	{
		PathInfo	pathInfo = null;
		// A root call starts from dir as given. A nested call copies the parent path and appends
		// dir, leaving the parent's PathInfo unchanged.
		if( parentPathInfo == null ) {
			if( dirInfo.getDirectoryList() != null ) return;
			pathInfo = new PathInfo(dir);
			dirInfo.addDirectory(null);
		}
		else {
			pathInfo = new PathInfo(parentPathInfo);
			pathInfo.AddSubDir(dir);
		}
		try	{
			Thread.sleep(DEFINED.FTP_DELAY);
			ftpClient.chdir(pathInfo.MakePath());
			if( !traverseSubdir ) { // 지정 directory만
				dirInfo.addDirectory(pathInfo);
				return;
			}
			if( lastdir == null || lastdir.length() == 0)
				dirInfo.addDirectory(pathInfo);
			Thread.sleep(DEFINED.FTP_DELAY);
			String[]	files = ftpClient.dir();
			if( files == null || files.length == 0 ) return;
			
			boolean	findlast = false;
			// If this directory holds an entry named lastdir, only this path plus that entry is
			// kept and no other entry is visited. Example: with lastdir OUT, /data/a holding OUT
			// keeps /data/a/OUT, while /data/b without it is searched further down.
			if( traverseSubdir && lastdir != null && lastdir.length() > 0) {
				for( int i=0 ; i<files.length ; i++ ) {
					if( files[i].equalsIgnoreCase(lastdir) ) {
						pathInfo.AddSubDir(files[i]);
						dirInfo.addDirectory(pathInfo);
						findlast = true;
						break;
					}
				}
			}
			if( !findlast && traverseSubdir )	{
				for( int i=0 ; i<files.length ; i++ )	{
					if( !isFile(pathInfo.MakePath() + "/" + files[i]) )	{
						makeDirectoryList( files[i], pathInfo, traverseSubdir, lastdir);
					}
				}
			}
		} catch(Exception e)	{
			// A failure in a nested call drops only that branch, and the caller's loop goes on; a
			// failure at the root clears whatever was collected.
			Log.logAML( Log.ERROR, e);
			if( parentPathInfo == null ) dirInfo.resetDirectoryInfo();
		}
		if( parentPathInfo == null ) {
			System.out.println("\nMaking Directory List...");
			ArrayList dl = dirInfo.getDirectoryList();
			PathInfo	pi;
			if( dl != null ) {
				for ( int i=0 ; i<dl.size() ; i++ ) {
					pi = (PathInfo)dl.get(i);
					System.out.println("    Dir["+i+"] " + pi.MakePath());
				}
			}
		}
	}


	/**
	 * Visits directories round-robin from the index saved in dirInfo, wrapping with modulo, until
	 * it returns to the start or reaches MAX_GET_FILES. It saves the stopping index so the next
	 * call resumes there. Example: with 3 directories and start 1, it visits 1, 2, 0; if the cap
	 * is reached inside 2, it saves 2.
	 */
	public ArrayList	getFileList( boolean	date)
	{
		System.out.println( "\nStart File Searching....");
		ArrayList	file_list, directory_list = dirInfo.getDirectoryList();
		if( directory_list == null || directory_list.size() == 0 ) return null;

		file_list = new ArrayList();
		int directory_size = directory_list.size(), start;
		start = dirInfo.getStartDirectoryIndex(); // 다음 directory 부터 찾기 위해서
		int i = start;
		for ( i=start ;; ) {
			PathInfo	pi = new PathInfo((PathInfo)directory_list.get(i));
			if( date ) pi.AddSubDir(ScannerRunner.getDateString());
			System.out.println("Searching Directory["+i+"] " + pi.MakePath());
			String[] files = null;
			try	{
				Thread.sleep(DEFINED.FTP_DELAY);
				ftpClient.chdir(pi.MakePath());
				Thread.sleep(DEFINED.FTP_DELAY);
				files = ftpClient.dir();
			} catch(Exception ioe) {
				i = (i+1) % directory_size;
				if( start == i ) break;
				continue;
			}
			if( files != null )	{
				for( int f=0 ; f<files.length ; f++ )	{
					String filepath = pi.MakePath() + "/" + files[f];
					if( isFile(filepath) && validSize(filepath) )	{
						// only files with a listed extension, if any are listed
						if( extList.size() > 0 )
						{
							String now_ext = FileFunctions.getExt(files[f]);
							for (int k = 0 ; k<extList.size() ; k++)
							{
								if (now_ext.equalsIgnoreCase((String)extList.get(k)))
								{
									FileInfo fi = new FileInfo( files[f], pi);
									file_list.add(fi);
									System.out.println("    file["+file_list.size()+"] : " + fi.GetFilePath());
									break;
								}
							}
						}
						else
						{
							FileInfo fi = new FileInfo( files[f], pi);
							file_list.add(fi);
							System.out.println("    file["+file_list.size()+"] : " + fi.GetFilePath());
						}
					}
					if( file_list.size() >= DEFINED.MAX_GET_FILES ) break;
				}					
			}
			if( file_list.size() >= DEFINED.MAX_GET_FILES ) break;
			i = (i+1) % directory_size;
			if( start == i ) break;
		}
		dirInfo.setStartDirectoryIndex(i);
		return file_list;
	}

	@Override
	public ArrayList	get_files()
	{
		// Returns null rather than an empty list when login fails or no file is found.
		if( !login() ) return null;

		System.out.println("bef get list");
		makeDirectoryList(dirInfo.getRemoteRootDir(), null, dirInfo.traverseSubdir(), dirInfo.getRemoteLastDir());
		ArrayList	files = null;
		files = getFileList(dirInfo.dateDirectory());

		if( files == null || files.size() == 0 )
		{
			System.out.println("no file to get");

			try {
				ftpClient.quit();
			} catch(Exception e) {
				Log.logAML( Log.ERROR, e);
			}
			return null;
		}

		Log.logAML(Log.DEBUG, "aft get list");

		ArrayList	fileList = new ArrayList();
		// GET FILES........................
		// 여기서 FTP Connection은 이미 이루어진 상태이다
		
		// ---------------------------------------------
		for( int i=0 ; i<files.size() ; i++ ) {		
			FileInfo	fi = new FileInfo((FileInfo)files.get(i));
			if( fi.GetDirList() != null && fi.GetDirList().size() > 0 )
			{
				// Only the copy is moved to the local directory; the list entry keeps the remote
				// path used for the download and delete.
				fi.ChangeDir(dirInfo.getLocalDir(), "");
				// Skips an entry whose local path would fall outside the local directory, such as
				// a name with .. segments.
				if( !isInsideLocalDir(fi.GetFilePath()) ) {
					System.out.println("Invalid local path : " + fi.GetFilePath());
					continue;
				}
				FileFunctions.makeDirectories(fi.GetDirList());
	
				try {
					// The remote file is deleted only after a successful download. If the delete
					// throws, the local copy stays but is left out of the returned list.
					if( get(	(FileInfo)files.get(i),	fi) )	{
						// delete file
						ftpClient.delete(((FileInfo)files.get(i)).GetFilePath());
						fileList.add(fi);
					}
				} catch (Exception e) {
					Log.logAML( Log.ERROR, e);
				}
			}
		}
		
		try {
			ftpClient.quit();
		} catch(Exception e) {
			Log.logAML( Log.ERROR, e);
		}
		return fileList;
	}
    
	private boolean	isInsideLocalDir( String path )
	{
		try {
			// Both paths are made absolute and normalized before the prefix test, so /in/../etc/x
			// becomes /etc/x and fails against base /in. The base itself also fails, and an
			// invalid path string gives false.
			Path base = Paths.get(dirInfo.getLocalDir()).toAbsolutePath().normalize();
			Path target = Paths.get(path).toAbsolutePath().normalize();
			return target.startsWith(base) && !target.equals(base);
		} catch( InvalidPathException e ) {
			return false;
		}
	}

    @Override
	public boolean	get(
			FileInfo source,
			FileInfo target)
	{
		try	{
			Thread.sleep(DEFINED.FTP_DELAY);
			// edtFTPj's get takes the local path first and the remote path second.
			ftpClient.get(target.GetFilePath(), source.GetFilePath());
			return true;
		} catch( Exception e) {
			Log.logAML( Log.ERROR, e);
			return false;
		}
	}
    
    @Override
	public boolean	put_file(
			FileInfo localFileInfo,
			boolean del_after_send
			)
	{
		if( !login() ) return false;

		boolean	ret;

		FileInfo	remoteFileInfo = new FileInfo(localFileInfo);
		remoteFileInfo.ChangeDir(dirInfo.getRemoteRootDir(),
				dirInfo.getRemoteLastDir());

		ret = put(	localFileInfo,	remoteFileInfo);

		// 전송 후 source file delete
		if( ret && del_after_send) {
			File f = new File( localFileInfo.GetFilePath());
			if( !f.delete() ) 
				System.out.println("File delete failed : " + f.getPath());
		}

		try {
			ftpClient.quit();
		} catch(Exception e) {
			Log.logAML( Log.ERROR, e);
		}
		return ret;
	}

    @Override
	public boolean	put_files(
			ArrayList file_list,
			boolean del_after_send
			)
	{
		if( !login() ) return false;
		
		boolean	ret = true;
		// Stops at the first failed upload and returns false. Files sent before it stay sent, and
		// stay deleted locally when del_after_send is set. An empty list returns true.
		for( int i=0 ; i<file_list.size() ; i++ ) {
			FileInfo	localFileInfo = (FileInfo)file_list.get(i);
			FileInfo	remoteFileInfo = new FileInfo(localFileInfo);
			remoteFileInfo.ChangeDir(dirInfo.getRemoteRootDir(),
					dirInfo.getRemoteLastDir());
	
			ret = put(	localFileInfo,	remoteFileInfo);
			if( !ret ) break;
	
			// 전송 후 source file delete
			if( del_after_send) {
				File f = new File( localFileInfo.GetFilePath());
				if( !f.delete() ) 
					System.out.println("File delete failed : " + f.getPath());
			}
		}

		try {
			ftpClient.quit();
		} catch(Exception e) {
			Log.logAML( Log.ERROR, e);
		}
		return ret;
	}

	public boolean	makeDirectories( ArrayList	dirList)
	{
		// Joins the names with "/", e.g. [a, b, c] gives a/b/c, and an empty list returns false.
		// If the whole path cannot be entered, each prefix a, a/b, a/b/c is entered or created in
		// turn.
		if( dirList.size() == 0 ) return false;
		String	path = "";
		for( int i=0 ; i<dirList.size() ; i++ )
		{
			if( i == 0 )
				path = (String)dirList.get(i);
			else
				path = path + "/" + (String)dirList.get(i);
		}
		try {
			Thread.sleep(DEFINED.FTP_DELAY);
			ftpClient.chdir(path);
			return true;
		} catch (Exception e2) {
			// create the missing levels one by one
			path = "";
			for( int i=0 ; i<dirList.size() ; i++ )
			{
				if( i == 0 )
					path = (String)dirList.get(i);
				else
					path = path + "/" + (String)dirList.get(i);

				try {
					Thread.sleep(DEFINED.FTP_DELAY);
					ftpClient.chdir(path);
				} catch (Exception e4) {
					try {
						Thread.sleep(DEFINED.FTP_DELAY);
						ftpClient.mkdir(path);
						ftpClient.chdir(path);
					} catch (Exception e3) {
						Log.logAML( Log.ERROR, e4);
						return false;
					}
				}
			}
			return true;
		}
	}

	public boolean	put(
			FileInfo localFileInfo,
			FileInfo remoteFileInfo)
	{
		try	{
			Thread.sleep(DEFINED.FTP_DELAY);
			makeDirectories(remoteFileInfo.GetDirList());
			// The false argument writes the remote file rather than appending to it.
			ftpClient.put(	localFileInfo.GetFilePath(),
					remoteFileInfo.GetFilePath(),
					false);
			return true;
		} catch( Exception e) {
			Log.logAML( Log.ERROR, e);
			return false;
		}
	}

}
