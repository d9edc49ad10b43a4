/*
 * Static helpers that copy the contents of a JDBC ResultSet or a CacheResultSet into other
 * holders: a DataObj keyed by upper-cased column name, arrays or lists of column names, or a list
 * of Object[] rows. The CacheResultSet variants that read rows close the set afterwards; the
 * ResultSet variant leaves it open.
 */
package com.ellenix.aml.basic.common.db;

import com.ellenix.aml.basic.common.data.DataObj;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import jspeed.base.jdbc.CacheResultSet;

public class DbUtil {	
	/**
	 * Calls output.add(name, value) for every column of every row, so a column name is added once
	 * per row; DataObj decides how the repeats are stored.
	 */
	public static DataObj getResultSet_DataObj(ResultSet rst) throws Exception {	
		DataObj output = new DataObj();
			
		try {
			ResultSetMetaData rsmd = rst.getMetaData();
	        int cols = rsmd.getColumnCount();
			while (rst.next()) {			
				for (int i = 1; i <= cols ; i++){
					output.add(rsmd.getColumnName(i).toUpperCase(), rst.getObject(i));
				}
			}
			return output;
	
		} catch (Exception e) {
			throw e;
		}
	}
	
	public static DataObj getResultSet_DataObj(CacheResultSet rst) throws Exception {
		DataObj output = new DataObj();
		
		try {
			int cols =rst.getColumnCount();
			
			while (rst.next()) {			
				for (int i = 1; i <= cols ; i++){
					output.add(rst.getColumnName(i).toUpperCase(), rst.getObject(i));
				}
			}
			rst.close();
			
			return output;
	
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Position 0 holds column 1's name, upper-cased.
	 */
	public static String[] getColumnNames(CacheResultSet rst) throws SQLException{
		String[] colname = new String[rst.getColumnCount()];
		for(int i=0; i < colname.length;i++){
			colname[i] = rst.getColumnName(i+1).toUpperCase();
		}
		return colname;
	}
	
	public static ArrayList<String> getColumnNameList(CacheResultSet rst) throws SQLException{
		int cols = rst.getColumnCount();
		ArrayList<String> list = new ArrayList<String>(cols);
		
		for(int i=0; i < cols ;i++){
			list.add(rst.getColumnName(i+1).toUpperCase());
		}
		return list;
	}
	
	/**
	 * Returns one Object[] per row, with column i stored at index i-1.
	 */
	public static ArrayList<Object[]> getResultSet_ArrayList(CacheResultSet rst) throws SQLException {
		int cols =rst.getColumnCount();
		String[] colname = new String[cols];
		
		for(int i=0; i < cols ;i++){
			colname[i] = rst.getColumnName(i+1);
		}
		
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		
		Object[] vals = null;
		while (rst.next()) {
			vals = new Object[cols];
			for(int i=1; i <=cols;i++){
				vals[i-1] = rst.getObject(i);
			}	
			list.add(vals);
		}
		rst.close();
		
		return list;
	}
	
}
