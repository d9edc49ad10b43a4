/*
 * Copies whole tables from a source Oracle database into a target one. syncDB opens both
 * connections and deletes each listed table's rows on the target, in list order. It then refills
 * the tables in reverse order: column names and types are read from ALL_TAB_COLUMNS for owner
 * HDAML1, every source row is selected, and each row is inserted as a literal INSERT statement.
 * All target work is one transaction that is committed only after every table succeeds; an
 * exception rolls it back and is logged, not rethrown.
 */
package com.ellenix.aml.basic.common.db;

import com.ellenix.aml.basic.jspeed.base.util.PSUtil;
import com.ellenix.aml.basic.common.log.Log;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public class AMLDBSync {
	static final boolean IS_TEST = false;
	/**
	 * Created lazily by log(Object, String) on its first call and shared by all log overloads.
	 */
	static Logger logger = null;
	
	public AMLDBSync() {
		
	}
	
	/**
	 * Returns "" for a null source, and returns the source unchanged when the target or
	 * replacement is null or the target is empty. Matches are found in the original string from
	 * the last one backward, so the buffer indices to the left of each replacement stay valid
	 * while the buffer's length changes. Example: replaceStr("a'b'", "'", "''") replaces at index
	 * 3 and then at index 1, giving "a''b''".
	 */
	public static String replaceStr(String srcStr, String tgtStr, String newStr) {
		if (srcStr == null) return "";
		if ( (tgtStr == null || newStr == null) || tgtStr.length() == 0) {
			return srcStr;
		}
		
		int idx = -1;
		if ( (idx = srcStr.lastIndexOf(tgtStr) ) < 0) {
			return srcStr;
		}
		
		StringBuffer sbRes = new StringBuffer(srcStr);
		while(idx >= 0) {
			sbRes.replace(idx, idx + tgtStr.length(), newStr);
			idx = srcStr.lastIndexOf(tgtStr, idx - 1);
		}
		
		return sbRes.toString();
	}
	
	/**
	 * isSource picks between the source and target connection settings (jdbc.properties dbsync.*);
	 * the caller owns and must close the returned connection. Failures are logged and rethrown.
	 */
	public Connection getETLDBConn(boolean isSource)  throws Exception{
		Connection conn = null;
		
		String gubun = "";
		String url = "";
		String id  = "";
		String password = "";
		
		try {
			if (isSource) {
				gubun    = "WARNING_운영_소스DB";
				url      = PSUtil.getProperty("jdbc.properties", "dbsync.source.url");
				
				id	     = PSUtil.getProperty("jdbc.properties", "dbsync.source.username");
				password = PSUtil.getProperty("jdbc.properties", "dbsync.source.password", "");
			} else {
				gubun    = "WARNING_운영_타겟DB";
				url      = PSUtil.getProperty("jdbc.properties", "dbsync.target.url");	
				id	     = PSUtil.getProperty("jdbc.properties", "dbsync.target.username");
				password = PSUtil.getProperty("jdbc.properties", "dbsync.target.password", "");
			}
			
		
			// Loads the Oracle JDBC driver class so that DriverManager can resolve the url below.
			Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
			
			// Logs the url and user id, but not the password.
			log("Connection:" + gubun + ",url=" + url + ",id=" + id);
			
			conn = DriverManager.getConnection(  url, id,password);
			return conn;
			
		} catch(Exception e) {
			Log.logAML(Log.ERROR, e);
			
			throw e;
		}
	}
	
	/**
	 * Writes each non-null argument both to standard output and at debug level to the log4j
	 * logger. log(String) passes a null object, so only the message is written. log(Object) passes
	 * "" as the message, so an empty line follows the object.
	 */
	public static void log(Object object, String msg) {
		if(logger == null) {
			logger = Logger.getLogger(AMLDBSync.class);
		}

		if (object != null) {
			System.out.println(object);
			logger.debug(object);
		}
		
		if(msg != null) {
			System.out.println(msg);
			logger.debug(msg);
		}
	}
	
	public static void log(String msg) {
		log(null, msg);
	}
	
	public static void log(Object obj) {
		log(obj, "");
	}
	
	/**
	 * Closes whichever JDBC type obj turns out to be and swallows any close error, so cleanup in
	 * finally blocks never replaces the exception that caused it. Null and any other type are
	 * ignored.
	 */
	private void close(Object obj) {
		if (obj != null) {
			if (obj instanceof ResultSet) {
				try { ((ResultSet)obj).close(); } catch (Exception ignore) { }
			} 
			else if (obj instanceof CallableStatement) {
				try { ((CallableStatement)obj).close(); } catch (Exception ignore) { }
			} 
			else if (obj instanceof PreparedStatement) {
				try { ((PreparedStatement)obj).close(); } catch (Exception ignore) { }
			} 
			else if (obj instanceof Statement) {
				try { ((Statement)obj).close(); } catch (Exception ignore) { }
			} 
			else if (obj instanceof Connection) {
				try { ((Connection)obj).close(); } catch (Exception ignore) { }
			}
		}
	}
	
	public void syncDB(String[] sortedList) {
		Connection sourceConn = null;
		Connection targetConn = null;
		boolean SOURCE_DB = true;
		boolean TARGET_DB = false;
		String[] tableSortedList = sortedList;
		String tableNm = null;
				
		try {
			sourceConn = getETLDBConn(SOURCE_DB);
			targetConn = getETLDBConn(TARGET_DB);
			
			// With auto-commit off, the deletes and inserts for all tables share one transaction,
			// which is committed only after the last table is refilled.
			targetConn.setAutoCommit(false);
			
			// tables are cleared in list order and refilled in reverse order
			for (int i = 0; i < tableSortedList.length; i++) {
				tableNm = tableSortedList	[i];
				clearTargetTable(targetConn, tableNm);
			}
			
			for (int i = tableSortedList.length - 1; i >= 0; i--) {
				tableNm = tableSortedList	[i];
				makeTargetTable(sourceConn, targetConn, tableNm);
			}
				
			targetConn.commit();
			
		} catch(SQLException se) {
			if (targetConn != null) {
				try { targetConn.rollback(); } catch(Exception ignore) {}
			}
			log(se, "syncDB se");
		} catch(Exception e) {
			if (targetConn != null) {
				try { targetConn.rollback(); } catch(Exception ignore) {}
			}
			log(e, "syncDB e");
		} finally  {
			close(sourceConn);
			close(targetConn);
		}
		
		
	}
	
	/**
	 * Returns one String[2] {COLUMN_NAME, DATA_TYPE} per column of tableNm under owner HDAML1, in
	 * the order the dictionary returns them (there is no ORDER BY). An unknown table gives an
	 * empty list. The same list drives both the SELECT and the INSERT column order, so the two
	 * stay aligned.
	 */
	public LinkedList getColumns(Connection conn, String tableNm) throws SQLException, Exception {
		PreparedStatement pstmt = null;
		ResultSet rs             = null;
		System.out.println("XXXXXXXXXXXXXXXXXXXXXXX ==== 1");

		String sql = "SELECT * FROM ALL_TAB_COLUMNS WHERE owner = ? AND TABLE_NAME=?  ";
		LinkedList columns = new LinkedList();
		String[] columnNameType = null;
		
		try {
			System.out.println("XXXXXXXXXXXXXXXXXXXXXXX ==== 1");
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,"HDAML1");
			pstmt.setString(2,tableNm);
			
			rs = pstmt.executeQuery();
			while (rs.next()) {
				columnNameType = new String[2];
				columnNameType[0] = rs.getString("COLUMN_NAME");
				columnNameType[1] = rs.getString("DATA_TYPE");
				columns.add(columnNameType);
			}
			System.out.println("XXXXXXXXXXXXXXXXXXXXXXX ==== 2 +[]");
		} catch(SQLException se) {
			log(se, "getColumns se:" +  tableNm);
			throw se;
		} catch(Exception e) {
			log(e, "getColumns e:" + tableNm);
			throw e;
		} finally {
			close(rs);
			close(pstmt);
		}
	
		System.out.println("XXXXXXXXXXXXXXXXXXXXXXX ==== 3 +[]");
		return columns;
	} 
	
	/**
	 * Produces, for example, "SELECT  \n A\n,B\nFROM T" with one column per line, each after the
	 * first preceded by a comma.
	 */
	public String getSelectSQL(LinkedList columns, String tableNm) {	
		StringBuffer sql = new StringBuffer();
		String[] columnNameType = null;
		sql.append("SELECT  ");
		for (int i = 0; i < columns.size(); i++) {
			columnNameType = (String[])columns.get(i);
			if (i == 0) {
				sql.append("\n " + columnNameType[0]);
			} else {
				sql.append("\n," + columnNameType[0]);
			}
		}
		sql.append("\nFROM " + tableNm);
		
		return sql.toString();
	}
	
	/**
	 * Deletes every row of tableNm through the caller's connection. Nothing is committed here, so
	 * the delete belongs to the caller's transaction.
	 */
	public void clearTargetTable(Connection targetConn, String tableNm) throws SQLException, Exception {
		PreparedStatement pstmt = null;
		
		String sql = "delete from " + tableNm;
		int delCnt = -1;
	
		try {
			pstmt = targetConn.prepareStatement(sql);
			delCnt	= pstmt.executeUpdate(); 
			log("TABLE:" + tableNm + "   delted rows:" + delCnt);
		} catch (SQLException se) {
			log(se, "clearTargetTable se:" + tableNm);
			throw se;
		} catch(Exception e) {
			log(e, "clearTargetTable e:" + tableNm);
			throw e;
		} finally {
			close(pstmt);
		}
	}
	
	/**
	 * Builds one INSERT for the row rs is currently on, writing every value as a SQL literal read
	 * with getString. A null becomes "", so each column receives an empty literal.
	 */
	public String getInsertSQL(LinkedList columns, String tableNm, ResultSet rs) throws Exception {
		String[] columnNameType = null;
		StringBuffer sql = new StringBuffer();
		
		sql.append("INSERT INTO ").append(tableNm).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			columnNameType = (String[])columns.get(i);
			if (i == 0) {
				sql.append(columnNameType[0]);
			} else {
				sql.append("," + columnNameType[0]);
			}
		}
		sql.append(") values(");
		
		String tmp = null;
		
		for (int i = 0; i < columns.size(); i++) {
			try {
				columnNameType = (String[])columns.get(i);
				
				tmp = nvl(rs.getString(columnNameType[0]), "");

				// CHAR values are trimmed unless trimming leaves nothing: "AB  " becomes "AB",
				// while "   " is kept as is. The intern() call makes != an equality test against
				// the "" literal.
				if ("CHAR".equals(columnNameType[1])) {
					if (tmp.trim().intern() != "" ) {
						tmp = tmp.trim();
					}
					if (i == 0) {
						// Single quotes are doubled so that a value such as O'K is written as the
						// literal 'O''K'.
						sql.append("'").append(replaceStr(tmp, "'", "''")).append("'");
					} else {
						sql.append(",'").append(replaceStr(tmp, "'", "''")).append("'");
					}
				} else if ("DATE".equals(columnNameType[1])) {
					// Text longer than 19 characters is cut to its first 19 characters so that it
					// fits the 'YYYY-MM-DD HH24:MI:SS' mask passed to TO_DATE.
					if (tmp.length() > 19) {
						tmp = tmp.substring(0, 19);
					}
					
					if (i == 0) {
						sql.append("TO_DATE('").append(tmp).append("','YYYY-MM-DD HH24:MI:SS')");
					} else {
						sql.append(",TO_DATE('").append(tmp).append("','YYYY-MM-DD HH24:MI:SS')");
					}
				} else {
					// All other types are quoted as text; values are trimmed except in tables
					// MRT360TB, MRT370TB and MRT380TB, where they are kept untrimmed.
					if((tableNm.equals("MRT360TB")) || (tableNm.equals("MRT370TB")) || (tableNm.equals("MRT380TB"))) {
						if (i == 0) {
							sql.append("'").append(replaceStr(tmp,"'","''")).append("'");
						} else {
							sql.append(",'").append(replaceStr(tmp,"'","''")).append("'");
						}
					}
					else {
						if (i == 0) {
							sql.append("'").append(replaceStr(tmp.trim(),"'","''")).append("'");
						} else {
							sql.append(",'").append(replaceStr(tmp.trim(),"'","''")).append("'");
						}
					}
				}
			} catch(Exception e) {
				log("getInsertSQL err:" + e);				
				throw e;
			}
		}
		
		sql.append(")");
		
	    return sql.toString();
	}
	
	public String nvl(String in, String def) {
		if(in == null) return def;
		
		return in;
	}
	
	/**
	 * Reads tableNm's columns from the source, selects every row with them, and executes one
	 * generated INSERT per row through a plain Statement on the target. The update counts are
	 * summed into insertCnt. Any failure is logged and rethrown, so syncDB can roll back.
	 */
	public void makeTargetTable(Connection sourceConn, Connection targetConn, String tableNm) throws SQLException, Exception {
		String[] columnNameType                = null;
		PreparedStatement sourecePstmt = null;
		PreparedStatement targetPstmt  = null;
		ResultSet rs                               = null;
		Statement targetStmt                  = null;
		
		try {
			LinkedList columns = getColumns(sourceConn, tableNm);

			
			String selectSql  = getSelectSQL(columns, tableNm);
			System.out.println("XXXXXXXXXXXXXXXXX = " + selectSql);
			
			String insertSql  = null;
			
			sourecePstmt = sourceConn.prepareStatement(selectSql);
			targetStmt = targetConn.createStatement();
			
			int i      = 0;
			int pos    = 0;
			int insertCnt = 0;
			rs = sourecePstmt.executeQuery();
			int rowCount = 0;
			
			while(rs.next()) {
				rowCount++;
				insertSql = getInsertSQL(columns, tableNm, rs); 
				// Every generated INSERT is logged in full, with row values, before it runs.
				log(insertSql + " ;");
				
				insertCnt += targetStmt.executeUpdate(insertSql);							
			}
				
			log("TABLE:" + tableNm + "  inserted Rows:" + insertCnt) ;
		} catch (SQLException se) {
			log(se, "makeTargetTable se:" + tableNm + " errcode:" + se.getErrorCode());
			throw se;
		} catch(Exception e) {
			log(e, "makeTargetTable e:" + tableNm);
			throw e;
		} finally {
			close(rs);
			close(sourecePstmt);
			close(targetPstmt);
			close(targetStmt);
		}
	}
	


	/**
	 * A second entry point with a different table list; it follows the same steps as main but is
	 * not called from main.
	 */
	public static void main_NIC(String[] args) {
		AMLDBSync sync = new AMLDBSync();

		String[] tableSortedList = {
				"C_ACCESS_CONF" 
				,"C_FIELD_DISPLAY"
				,"C_MENU_DISPLAY"
				,"C_MENU_PARAM"
				,"C_QA"
				,"C_USER_AGENT_ROLE"
				,"C_USER_BIZ_AUTH"
				,"C_USER_SPECIAL_ROLE"
				,"C_WINDOW_DISPLAY"
				,"JF_ADMIN_DOMAIN"
				,"JF_ADMIN_MENU"
				,"JF_ERR_MSG_MNG"
				,"JF_ERR_MSG_TPLT_MNG"
				,"JF_NOTICE"
				,"JF_QUERY"
				,"JF_QUERY_BACKUP"
				,"JF_QUERY_HISTORY"
				,"JF_QUERY_PARAM"
				,"JF_USER_HISTORY"
				,"JF_USER_ROLE_HISTORY"
				,"JF_WEBSVC_ACTION"
				,"JF_WEBSVC_PARAM"
				,"C_ACCESS_REPORT"
				,"C_ATTACH_FILE"
				,"C_AUTH_WINDOW_MAP"
				,"C_BIZ_DEP_MAP"
				,"C_CD_NM"
				,"C_GROUP_ROLE_BIZ_AUTH"
				,"C_GROUP_ROLE_MENU_ACT_AUTH"
				,"C_HDW_ATTR"
				,"C_HDW_BIZ_MAP"
				,"C_HDW_SW_MAP"
				,"C_MENU_WINDOW_MAP"
				,"C_OFF_DUTY_USER"
				,"C_SW_ATTR"
				,"C_USER_DETAIL"
				,"C_USER_GROUP_ROLE"
				,"C_USER_MY_MENU"
				,"JF_ACL_RESOURCE"
				,"JF_COMMON_CODE"
				,"JF_GROUP_ROLE"
				,"JF_GROUP_SITE"
				,"JF_ROLE_RULE"
				,"JF_USER_ROLE"
				,"C_CD"
				,"C_GROUP"
				,"C_HDW_INFO"
				,"C_NOTI"
				,"C_USER_MENU_ACT_AUTH"
				,"C_PKG_MENU_MAP"
				,"C_PKG_BIZ_MAP"
				,"C_ROLE"
				,"C_SW_INFO"
				,"C_USER"
				,"C_WINDOW_ACT"
				,"JF_ACL_RULE"
				,"JF_COMMON_CODE_GROUP"
				,"JF_GROUP"
				,"JF_ROLE"
				,"JF_USER"
				,"C_BIZ"
				,"C_CD_GRP"
				,"C_DEP_INFO"
				,"C_MENU_ACT"
				,"C_PKG"
				,"C_BATCH_TREE" 
		};
		
		long startTime = System.currentTimeMillis();
		log("Job 시작 시간 : " + new Timestamp(startTime));
		log("대상테이블건수 : " + tableSortedList.length);
		
		sync.syncDB(tableSortedList);
		long endTime = System.currentTimeMillis();
		
		log("Job 종료 시간 : " + new Timestamp(endTime));

	}
	

	/**
	 * Runs one sync over the fixed list and logs the start time, the table count and the end time.
	 * Failures inside syncDB appear only in the log.
	 */
	public static void main(String[] args) {
		AMLDBSync sync = new AMLDBSync();

		String[] tableSortedList = {
									"MRT040TB",
									"MRT3E0TB",
									"MRT3D0TB",
									"MRT3B0TB",
									"MRT3A0TB",
									"MRT390TB",
									"MRT380TB",
									"MRT370TB",
									"MRT360TB",
									"MRT350TB",
									"MRT340TB",
									"MRT330TB",
									"MRT320TB",
									"MRT310TB",
									"MRT300TB",
									"MRT0H0TB",
									"MRT030TB",
									"MRT020TB",
									"MRT0A0TB",
									"MRT010TB",
									"MRS3M0TB",
									"MRS3L0TB",
									"MRS3K0TB",
									"MRS3I0TB",
									"MRS3H0TB",
									"MRS3C0TB",
									"MRS390TB",
									"MRS380TB",
									"MRS370TB",
									"MRS3D0TB",
									"MRS360TB",
									"MRS350TB",
									"MRS340TB",
									"MRS330TB",
									"MRS320TB",
									"MRS310TB",
									"MRS250TB",
									"MRS240TB",
									"MRS220TB",
									"MRS210TB",
									"MRS200TB",
									"MRS150TB",
									"MRS140TB",
									"MRS130TB",
									"MRS120TB",
									"MRS110TB",
									"MRS100TB",
									"MRS030TB",
									"MRS010TB" 
		};
		
		long startTime = System.currentTimeMillis();
		log("Job 시작 시간 : " + new Timestamp(startTime));
		log("대상테이블건수 : " + tableSortedList.length);
		
		sync.syncDB(tableSortedList);
		long endTime = System.currentTimeMillis();
		
		log("Job 종료 시간 : " + new Timestamp(endTime));

	}
}
