/*
 * Supplies export defaults: a file name, Boolean switches, and CnfType.skip markers for
 * excelWrapTextEnabled, proxyUrl and texts. The nested Texts enum carries the menu label strings.
 * Each enum caches its values() once at class initialization and serves the key array, default
 * array, map and size from that copy, which keeps all four in declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum Export {
	
	allowExportSelectedData(true),
	enabled(false),
	excelFilterEnabled(true),
	excelWrapTextEnabled(CnfType.skip),
	fileName("DataGrid"),
	proxyUrl (CnfType.skip),
	texts(CnfType.skip);
	
	/**
	 * Independent of the outer key list: Export.getMap() maps texts to CnfType.skip and never
	 * includes exportAll, exportSelectedRows or exportTo.
	 */
	public static enum Texts {
		
		exportAll("Export all data"),
		exportSelectedRows("Export selected rows"),
		exportTo("Export");
		
		 Object defaultValue;
		 private static Export.Texts keyArray[] = Export.Texts.values();
		 Texts(Object strValue) {
			 defaultValue = strValue;
		 }   

		 public Object getDefault() {
			 return Export.Texts.valueOf(this.name()).defaultValue; 
		 }

		/**
		 * For these keys the result is {"Export all data", "Export selected rows", "Export"},
		 * matching getKeyArray() index for index.
		 */
		public static Object[]  getDefaultArray() {
			Object[] defaultValues = null;
			try
			{
				defaultValues = new Object[Export.Texts.keyArray.length];
				for (int i = 0; i < Export.Texts.keyArray.length; i++) {
					defaultValues[i] = Export.Texts.keyArray[i].defaultValue;
		        }
				return defaultValues;
			}
			catch (Exception e) 
			{
				return defaultValues;
			}
		}
			 
		public static Export.Texts getKey(String keyStr) {
			return Export.Texts.valueOf(keyStr);
		}
		 
		public static Export.Texts[] getKeyArray() {
			return Export.Texts.keyArray;
		}
		 
		public static LinkedHashMap<Export.Texts, Object> getMap() {
	        LinkedHashMap<Export.Texts, Object> local = new LinkedHashMap<Export.Texts, Object>(Export.Texts.keyArray.length);
	        for (Export.Texts key : Export.Texts.keyArray) {
	            local.put(key, key.defaultValue);
	        }
	        return local;
	    }	

		public static int size() {
			return Export.Texts.keyArray.length;
		}
	}


	 Object defaultValue;
	 /**
	  * An enum's static fields initialize after its constants, so the array is already complete
	  * when any helper reads it.
	  */
	 private static Export keyArray[] = Export.values();
	 Export(Object strValue) {
		 defaultValue = strValue;
	 }  
	 
	 public Object getDefault() {
		 return Export.valueOf(this.name()).defaultValue; 
	 }

	public static Object[]  getDefaultArray() {
		Object[] defaultValues = null;
		try
		{
			defaultValues = new Object[Export.keyArray.length];
			for (int i = 0; i < Export.keyArray.length; i++) {
				defaultValues[i] = Export.keyArray[i].defaultValue;
	        }
			return defaultValues;
		}
		catch (Exception e) 
		{
			return defaultValues;
		}
	}
	 
	public static Export getKey(String keyStr) {
		 return Export.valueOf(keyStr);
	}
	 
	public static Export[] getKeyArray() {
		return Export.keyArray;
	}
	 
	/**
	 * The map is sized to the key count up front; getMap().get(Export.fileName) returns
	 * "DataGrid".
	 */
	public static LinkedHashMap<Export, Object> getMap() {
        LinkedHashMap<Export, Object> local = new LinkedHashMap<Export, Object>(Export.keyArray.length);
        for (Export key : Export.keyArray) {
            local.put(key, key.defaultValue);
        }
        return local;
    }	
	
	public static int size() {
		return Export.keyArray.length;
	}
}
