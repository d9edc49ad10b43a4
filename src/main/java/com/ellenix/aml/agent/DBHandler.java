/*
 * Static helpers that load the agent's scanner and transfer settings from the database and record
 * file-transfer outcomes, all through WatchListDAO. Each method opens its own DAO, runs one query
 * or one transactional write, and closes the DAO in finally, so calls share no connection or
 * transaction. The read helpers turn result-set rows into TagData, DirInfo, TransferInfo and
 * DBFileData objects. setScannerInfo combines these and registers them with FileScannerInfo. The
 * write helpers wrap one DAO update or insert in begin and commit, roll back on any exception, and
 * report failure as false or -1 instead of throwing. The DirInfo builders instead throw to their
 * caller.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.watchlist.WatchListDAO;

import java.util.ArrayList;

import jspeed.base.jdbc.CacheResultSet;

public class DBHandler
{
    /**
     * Returns getFileMaxSeq() as a long. It returns -1 when the DAO cannot be created or the query
     * throws, for example when the returned value is null and longValue fails. The failure is
     * logged, and the DAO is closed either way.
     */
    public static long GetFileKey()
    {
    	long key = -1;
		WatchListDAO dao = null;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				key = dao.getFileMaxSeq().longValue();
			}
		}
		catch (Exception e) 
		{
			Log.logAML(Log.ERROR, e);
			return -1;
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return key;
    }
    
    /**
     * Collects the trimmed TRANS_TYPE of every row from getUseTransInfo, in query order. A null
     * column is added as null. After a logged exception, the entries read so far are returned
     * rather than an empty list.
     */
    public static ArrayList getTransTypeList()
	{
    	long key = -1;
		WatchListDAO dao = null;
		ArrayList type_list = new ArrayList();
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				CacheResultSet rs = dao.getUseTransInfo();
				while(rs.next())
				{
					String code = rs.getString("TRANS_TYPE");
					if(code != null)
						code = code.trim();
					type_list.add(code);
				}
				rs.close();
			}
		}
		catch (Exception e) 
		{
			Log.logAML(Log.ERROR, e);
			return type_list;
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return type_list;
	}
    
    /**
     * Builds one TagData per row of getMsgTagList, pairing the trimmed MSG_TYPE and FIELD_TYPE
     * with the scanner type passed in. Like getTransTypeList, it returns whatever was collected
     * before a logged failure.
     */
    public static ArrayList getTagDataList(String scanner_type)
    {
    	WatchListDAO dao = null;
		ArrayList tagDataList = new ArrayList();
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				CacheResultSet rs = dao.getMsgTagList(scanner_type);
				while(rs.next())
				{
					String msg_type = rs.getString("MSG_TYPE");
					if(msg_type != null)
						msg_type = msg_type.trim();
					String tag_string = rs.getString("FIELD_TYPE");
					if(tag_string != null)
						tag_string = tag_string.trim();
					
					TagData data = new TagData(scanner_type, msg_type, tag_string);
					tagDataList.add(data);
				}
				rs.close();
			}
		}
		catch (Exception e) 
		{
			Log.logAML(Log.ERROR, e);
			return tagDataList;
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return tagDataList;
    }
    
    /**
     * Registers the settings of the first transfer row for scannerType with
     * FileScannerInfo.add_info. When no row exists, nothing is registered and true is still
     * returned. False means an exception was logged, such as a non-numeric port raised from a
     * DirInfo builder.
     */
    public static boolean setScannerInfo(String scannerType)
	{
		WatchListDAO dao = null;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				// The tag list is fetched through a separate DAO before this query, and a failure
				// there yields an empty or partial list rather than aborting registration.
				ArrayList tag_data_list = DBHandler.getTagDataList(scannerType);
				CacheResultSet rs = dao.getTransInfo(scannerType);
				if(rs.next())
				{
					// C2S pairs the R_OUT source with the S_IN target and uses R_FREQUENCY. All
					// four builders read the current row, so rs must stay on it until both
					// TransferInfo objects are built.
					TransferInfo C2SInfo = new TransferInfo(
							DBHandler.getSourceDirInfo(rs, TRANSFER_DIRECTION.C2S), 
							DBHandler.getViolateDirInfo(rs, TRANSFER_DIRECTION.C2S), 
							DBHandler.getTargetDirInfo(rs, TRANSFER_DIRECTION.C2S),
							DBHandler.getBackupDirInfo(rs, TRANSFER_DIRECTION.C2S),
							rs.getInt("R_FREQUENCY"));
					
					// S2C mirrors C2S: the S_OUT source, the R_IN target and S_FREQUENCY.
					TransferInfo S2CInfo = new TransferInfo(
							DBHandler.getSourceDirInfo(rs, TRANSFER_DIRECTION.S2C), 
							DBHandler.getViolateDirInfo(rs, TRANSFER_DIRECTION.S2C), 
							DBHandler.getTargetDirInfo(rs, TRANSFER_DIRECTION.S2C),
							DBHandler.getBackupDirInfo(rs, TRANSFER_DIRECTION.S2C),
							rs.getInt("S_FREQUENCY"));
					
					String value_delimiter = rs.getString("MSG_DELIMITER");
					String record_delimiter = rs.getString("DELIMITER_CHARS");
					// An EXT value containing * yields an empty list, as getExtList shows.
					ArrayList ext_list = getExtList(rs.getString("EXT"));		
					
					FileScannerInfo.add_info(scannerType, C2SInfo, S2CInfo, ext_list, tag_data_list, value_delimiter, record_delimiter);
				}
				rs.close();
			}
		}
		catch (Exception e) 
		{
			Log.logAML(Log.ERROR, e);
			return false;
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return true;
	}

	/**
	 * Builds a DirInfo from the current row: C2S reads the R_OUT_* columns, and S2C reads the
	 * S_OUT_* columns. In every branch, the local directory is AML_TMP_PATH. Types other than FTP
	 * get the four-argument DirInfo, which has no server or credentials.
	 */
	public static DirInfo getSourceDirInfo(CacheResultSet rs, TRANSFER_DIRECTION direction) throws Exception
	{
		if(TRANSFER_DIRECTION.C2S == direction)
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("R_OUT_TYPE"));
			String remote_dir = rs.getString("R_OUT_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			// equalsIgnoreCase is called on SUB_DIR, so a null value throws here and
			// setScannerInfo returns false. Both y and Y enable subdirectories.
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("R_OUT_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				// The IP column may hold host, host:port or host:port:mode. For example,
				// srv:2121:P gives server srv, port 2121 and active_mode false, while srv alone
				// keeps port 21 and active mode. Any other part count leaves the whole string as
				// the server with port 21.
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					// A non-numeric port makes parseInt throw NumberFormatException, which
					// propagates to the caller.
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					// Only P, in either case, turns active mode off; any other third part keeps it
					// on.
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("R_OUT_USER");
				String pwd = rs.getString("R_OUT_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
		else
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("S_OUT_TYPE"));
			String remote_dir = rs.getString("S_OUT_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("S_OUT_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("S_OUT_USER");
				String pwd = rs.getString("S_OUT_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
	}
	
	/**
	 * Same parsing as getSourceDirInfo, using the R_BACKUP_* columns for C2S and S_BACKUP_* for
	 * S2C.
	 */
	public static DirInfo getBackupDirInfo(CacheResultSet rs, TRANSFER_DIRECTION direction) throws Exception
	{
		if(TRANSFER_DIRECTION.C2S == direction)
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("R_BACKUP_TYPE"));
			String remote_dir = rs.getString("R_BACKUP_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("R_BACKUP_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("R_BACKUP_USER");
				String pwd = rs.getString("R_BACKUP_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
		else
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("S_BACKUP_TYPE"));
			String remote_dir = rs.getString("S_BACKUP_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("S_BACKUP_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("S_BACKUP_USER");
				String pwd = rs.getString("S_BACKUP_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
	}
	
	/**
	 * Same parsing as getSourceDirInfo, using the R_VIOLATE_* columns for C2S and S_VIOLATE_* for
	 * S2C.
	 */
	public static DirInfo getViolateDirInfo(CacheResultSet rs, TRANSFER_DIRECTION direction) throws Exception
	{
		if(TRANSFER_DIRECTION.C2S == direction)
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("R_VIOLATE_TYPE"));
			String remote_dir = rs.getString("R_VIOLATE_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("R_VIOLATE_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("R_VIOLATE_USER");
				String pwd = rs.getString("R_VIOLATE_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
		else
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("S_VIOLATE_TYPE"));
			String remote_dir = rs.getString("S_VIOLATE_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("S_VIOLATE_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("S_VIOLATE_USER");
				String pwd = rs.getString("S_VIOLATE_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
	}
	
	/**
	 * Same parsing as the other builders, but with the prefixes reversed. A C2S target reads the
	 * S_IN_* columns and an S2C target reads R_IN_*, whereas source, backup and violate use R for
	 * C2S and S for S2C.
	 */
	public static DirInfo getTargetDirInfo(CacheResultSet rs, TRANSFER_DIRECTION direction) throws Exception
	{
		if(TRANSFER_DIRECTION.C2S == direction)
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("S_IN_TYPE"));
			String remote_dir = rs.getString("S_IN_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("S_IN_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("S_IN_USER");
				String pwd = rs.getString("S_IN_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
		else
		{
			DIR_TYPE type = DIR_TYPE.getDirType(rs.getString("R_IN_TYPE"));
			String remote_dir = rs.getString("R_IN_DIR");
			String local_dir = rs.getString("AML_TMP_PATH");
			String tmp = rs.getString("SUB_DIR");
			boolean subdir = false;
			if(tmp.equalsIgnoreCase("Y"))
				subdir = true;
			if(DIR_TYPE.FTP == type)
			{
				String server = rs.getString("R_IN_IP");
				int port = DEFINED.DEFAULT_FTP_PORT;
				boolean active_mode = true;
				String[] aa = server.split(":");
				if(aa.length == 2)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
				}
				else if(aa.length == 3)
				{
					server = aa[0];
					port = Integer.parseInt(aa[1]);
					if(aa[2].equalsIgnoreCase("P"))
						active_mode = false;
				}
				String id = rs.getString("R_IN_USER");
				String pwd = rs.getString("R_IN_PWD");
				return new DirInfo(type, server, port, active_mode, id, pwd, remote_dir, local_dir, subdir); 
			}
			return new DirInfo(type, remote_dir, local_dir, subdir); 
		}
	}
	
	/**
	 * Reads only R_FREQUENCY, the value setScannerInfo uses for C2S. The caller must already have
	 * positioned rs on a row.
	 */
	public static int getMonitorInterval(CacheResultSet rs) throws Exception
	{
		return rs.getInt("R_FREQUENCY");
	}
	
	/**
	 * Splits a comma-separated extension list, trimming each entry and dropping empty ones; for
	 * example, " txt, ,dat " gives [txt, dat]. Null or empty input gives an empty list.
	 */
	public static ArrayList getExtList(String extStr)
	{
		ArrayList extList = new ArrayList();
		if(extStr == null || extStr.length() <= 0)
			return extList;
		
		String[] extArray = extStr.split(",");
		for(int i =0; i<extArray.length; i++)
		{
			extArray[i] = extArray[i].trim();
			if(extArray[i].length() > 0)
			{
				// a wildcard entry means no extension filter
				if(extArray[i].equals("*"))
				{
					// Entries gathered before the * are discarded too, so txt,* also returns an
					// empty list.
					extList.clear();
					return extList;
				}
				extList.add(extArray[i]);
				
			}
		}
		return extList;
	}
	
	/**
	 * Returns the result-file row for file_key as DBFileData. It returns null when no row matches
	 * or when the query throws, which is logged rather than propagated.
	 */
	public static DBFileData GetFileData(String file_key) throws Exception
    {
		WatchListDAO dao = null;
		DBFileData file_data = null;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				CacheResultSet rs = dao.getResultFileInfo(file_key);
				if(rs.next())
				{
					String scanner_type_code = rs.getString("TRANS_TYPE");
					// TRANS_START is the same column that SaveRejectedFile fills through
					// TRANSFER_DIRECTION.getString.
					TRANSFER_DIRECTION direction = TRANSFER_DIRECTION.getDirection(rs.getString("TRANS_START"));
					String file_name = rs.getString("S_FILENAME");
					String file_dir = rs.getString("S_FILEPATH");
					String file_content = rs.getString("T_FILE_DESC");
					String file_dt = rs.getString("FILEDT");
					
					file_data  = new DBFileData(
							scanner_type_code, 
							direction,
							file_key, 
							file_name,
							file_dir,
							file_dt,
							file_content);
				}
				rs.close();
			}
		}
		catch (Exception e) 
		{
			Log.logAML(Log.ERROR, e);
			return file_data;
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return file_data;
	}
	
	/**
	 * Sets T_FILENAME, TRANS_YN S and an empty TRANS_L_CD on record SEQ = file_key in one
	 * transaction. The result is true whenever no exception occurs, whatever update count comes
	 * back.
	 */
	public static boolean SetSendingFile(String file_key, String file_name)
	{
		WatchListDAO dao = null;
		int ret = 0;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				// begin must come before the update so that the rollback in the catch block can
				// undo it.
				dao.begin();
				
				DataObj input = new DataObj();
				input.add("T_FILENAME", file_name);
				input.add("TRANS_YN", "S");
				input.add("SEQ", file_key);
				input.add("TRANS_L_CD", "");
								
				ret = dao.updateTransFileInfo(input);
				dao.commit();
			}
		}
		catch (Exception e) 
		{
			// False is returned whether or not the rollback succeeds; only a failing rollback is
			// logged.
			try 
			{
				dao.rollback();
				return false;
			} 
			catch (Exception e1) 
			{
				Log.logAML(Log.ERROR, e1);
				return false;
			}
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return true;
	}
	/**
	 * Same transactional update as SetSendingFile, differing only in writing N to TRANS_YN.
	 */
	public static boolean ClearFileSendingInfo(String file_key, String file_name)
	{
		WatchListDAO dao = null;
		int ret = 0;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				dao.begin();
				
				DataObj input = new DataObj();
				input.add("T_FILENAME", file_name);
				input.add("TRANS_YN", "N");
				input.add("SEQ", file_key);
				input.add("TRANS_L_CD", "");
								
				ret = dao.updateTransFileInfo(input);
				dao.commit();
			}
		}
		catch (Exception e) 
		{
			try 
			{
				dao.rollback();
				return false;
			} 
			catch (Exception e1) 
			{
				Log.logAML(Log.ERROR, e);
				return false;
			}
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return true;
	}
	
	/**
	 * Same update pattern, but with TRANS_YN Y and TRANS_L_CD set to target_code instead of empty.
	 */
	public static boolean SetForcedFileMove(String file_key, String file_name, String target_code)
	{
		WatchListDAO dao = null;
		int ret = 0;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				dao.begin();
				
				DataObj input = new DataObj();
				input.add("T_FILENAME", file_name);
				input.add("TRANS_YN", "Y");
				input.add("SEQ", file_key);
				input.add("TRANS_L_CD", target_code);
								
				ret = dao.updateTransFileInfo(input);
				dao.commit();
			}
		}
		catch (Exception e) 
		{
			try 
			{
				dao.rollback();
				return false;
			} 
			catch (Exception e1) 
			{
				Log.logAML(Log.ERROR, e);
				return false;
			}
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return true;
	}
		
	/**
	 * Records one rejected tag value for file SEQ through updateResultFileInfo. It writes FILE_YN
	 * Y, the tag string, the ValidateResult's data and sq, and the comment as RSN_CNTNT. It
	 * returns the DAO's count, or -1 after an exception and rollback.
	 */
	public static int SaveRejectedTagValue(long file_key, ValidateResult vr, String cmt)
	{
		WatchListDAO dao = null;
		int ret = 0;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				dao.begin();
				
				DataObj input = new DataObj();
				// The long key is stored as a string, as in SaveRejectedFile.
				input.add("SEQ", String.valueOf(file_key));
				input.add("FILE_YN", "Y");
				input.add("TAG_NAME", vr.getTagStr());
				input.add("SRCH_RSLT_DT", vr.data);
				input.add("SQ", vr.sq);
				input.add("RSN_CNTNT", cmt);
				
				ret = dao.updateResultFileInfo(input);
				dao.commit();
			}
		}
		catch (Exception e) 
		{
			try 
			{
				dao.rollback();
				return -1;
			} 
			catch (Exception e1) 
			{
				Log.logAML(Log.ERROR, e);
				return -1;
			}
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return ret;	
	}
	/**
	 * Inserts a new file record with TRANS_YN N, taking the scanner and message types from
	 * tag_data. It returns the DAO's insert result, or -1 after an exception and rollback.
	 */
	public static int SaveRejectedFile(TRANSFER_DIRECTION direction, long file_key, TagData tag_data, String file_name, String file_dir, String fin, String filedt)
	{
		WatchListDAO dao = null;
		int ret = 0;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				dao.begin();
				
				DataObj input = new DataObj();
				input.add("SEQ", String.valueOf(file_key));
				input.add("TRANS_TYPE", tag_data.getScannerType());
				input.add("MSG_TYPE", tag_data.getMsgType());
				input.add("S_FILENAME", file_name);
				input.add("S_FILEPATH", file_dir);
				input.add("T_FILE_DESC", fin);
				input.add("TRANS_YN", "N");
				input.add("TRANS_START", TRANSFER_DIRECTION.getString(direction));
				input.add("FILEDT", filedt);			
				
				ret = dao.insertFileInfo(input);
				dao.commit();
			}
		}
		catch (Exception e) 
		{
			try 
			{
				dao.rollback();
				return -1;
			} 
			catch (Exception e1) 
			{
				Log.logAML(Log.ERROR, e1);
				return -1;
			}
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return ret;	
	}
	
	/**
	 * Inserts one log row through insertLogFileInfo in its own transaction. It returns the DAO's
	 * result, or -1 after an exception and rollback.
	 */
	public static int AddLog(String trans_type, String trans_type2, String file_name, String trans_direction,
    		String source_ip, String source_dir, String target_ip, String target_dir,
    		String tag_name, String tag_value, String msg, String dt, long seq, String new_file_name, long cnt, String file_content)
	{
		WatchListDAO dao = null;
		int ret = 0;
		try 
		{
			dao = new WatchListDAO();
			if(dao != null)
			{
				dao.begin();
				
				DataObj input = new DataObj();
				input.add("TRANS_TYPE", trans_type);
				input.add("TRANS_TYPE2", trans_type2);
				input.add("FILE_NAME", file_name);
				input.add("TRANS_START", trans_direction);
				input.add("SOURCE_IP", source_ip);
				input.add("SOURCE_DIR", source_dir);
				input.add("TARGET_IP", target_ip);
				input.add("TARGET_DIR", target_dir);
				input.add("TAG_NAME", tag_name);
				input.add("TAG_VALUE", "");
				input.add("MSG", msg);
				input.add("FILEDT", dt);
				// A negative seq, such as the -1 that GetFileKey returns on failure, leaves SEQ
				// out of the input. A value of 0 or more is stored as a Long.
				if(seq >= 0)
					input.add("SEQ", Long.valueOf(seq));
				input.add("T_FILENAME", new_file_name);
				// CNT is added only for a positive count, so 0 and negative values are omitted.
				if(cnt > 0)
					input.add("CNT", Long.valueOf(cnt));
				input.add("FILE_CONTENT", file_content);
				
				ret = dao.insertLogFileInfo(input);
				dao.commit();
			}
		}
		catch (Exception e) 
		{
			try 
			{
				dao.rollback();
				return -1;
			} 
			catch (Exception e1) 
			{
				Log.logAML(Log.ERROR, e1);
				return -1;
			}
		}
		finally
		{
			if(dao != null)
				dao.close();
		}
		return ret;	
	}
	
	
	
}
