/*
 * Describes filter row defaults: only visible has a concrete value, Boolean false, and every other
 * key holds the CnfType.skip marker. Operation labels live in the nested OperationDescriptions
 * enum, which maps comparison names such as between or notContains to readable strings. Each enum
 * keeps a cached values() array behind its static helpers, so callers can look up one key by name
 * or take all of them in declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum FilterRow {

	applyFilter (CnfType.skip),
	applyFilterText(CnfType.skip),
	betweenEndText (CnfType.skip),
	betweenStartText (CnfType.skip),
	/**
	 * Its default is only the skip marker; the nested OperationDescriptions constants can't be
	 * reached from it through getDefault().
	 */
	operationDescriptions (CnfType.skip),
	resetOperationText (CnfType.skip),
	showAllText (CnfType.skip),
	showOperationChooser (CnfType.skip),
	visible(false);
	
	public static enum OperationDescriptions {
		
		between ("Between"),
		contains ("Contains"),
		endsWith("Ends with"),
		equal ("Equals"),
		greaterThan ("Greater than"),
		greaterThanOrEqual ("Greater than or equal to"),
		lessThan ("Less than"),
		lessThanOrEqual ("Less than or equal to"),
		notContains ("Does not contain"),
		notEqual ("Does not equal"),
		startsWith("Starts with");
		
		 Object defaultValue;
		 private static FilterRow.OperationDescriptions keyArray[] = FilterRow.OperationDescriptions.values();
		 OperationDescriptions(Object strValue) {
			 defaultValue = strValue;
		 }  
		 
		 /**
		  * valueOf(this.name()) returns this constant again, so equal.getDefault() is simply
		  * "Equals".
		  */
		 public Object getDefault() {
			 return FilterRow.OperationDescriptions.valueOf(this.name()).defaultValue; 
		 }

			public static Object[]  getDefaultArray() {
				Object[] defaultValues = null;
				try
				{
					defaultValues = new Object[FilterRow.OperationDescriptions.keyArray.length];
					for (int i = 0; i < FilterRow.OperationDescriptions.keyArray.length; i++) {
						defaultValues[i] = FilterRow.OperationDescriptions.keyArray[i].defaultValue;
			        }
					return defaultValues;
				}
				catch (Exception e) 
				{
					return defaultValues;
				}
			}
				 
			/**
			 * Matches the Java identifier, not the label: getKey("equal") works, while
			 * getKey("Equals") throws IllegalArgumentException.
			 */
			public static FilterRow.OperationDescriptions getKey(String keyStr) {
				return FilterRow.OperationDescriptions.valueOf(keyStr);
			}
			 
			public static FilterRow.OperationDescriptions[] getKeyArray() {
				return FilterRow.OperationDescriptions.keyArray;
			}
			 
			/**
			 * Each call returns a new map from constant to label; the first entry is between to
			 * "Between" and the last is startsWith to "Starts with".
			 */
			public static LinkedHashMap<FilterRow.OperationDescriptions, Object> getMap() {
		        LinkedHashMap<FilterRow.OperationDescriptions, Object> local = new LinkedHashMap<FilterRow.OperationDescriptions, Object>(FilterRow.OperationDescriptions.keyArray.length);
		        for (FilterRow.OperationDescriptions key : FilterRow.OperationDescriptions.keyArray) {
		            local.put(key, key.defaultValue);
		        }
		        return local;
		    }	

			public static int size() {
				return FilterRow.OperationDescriptions.keyArray.length;
			}
		 
	 }

	 Object defaultValue;
	 private static FilterRow keyArray[] = FilterRow.values();
	 
	 FilterRow(Object strValue) {
		 defaultValue = strValue;
		 
	 }  
	 
	 public Object getDefault() {
		 return FilterRow.valueOf(this.name()).defaultValue; 
	 }
	 
	/**
	 * Yields a new array aligned with getKeyArray(); only the final slot, for visible, holds
	 * something other than CnfType.skip.
	 */
	public static Object[]  getDefaultArray() {
		Object[] defaultValues = null;
		try
		{
			defaultValues = new Object[FilterRow.keyArray.length];
			for (int i = 0; i < FilterRow.keyArray.length; i++) {
				defaultValues[i] = FilterRow.keyArray[i].defaultValue;
	        }
			return defaultValues;
		}
		catch (Exception e) 
		{
			return defaultValues;
		}
	}
	
	public static FilterRow getKey(String keyStr) {
		 return FilterRow.valueOf(keyStr);
	}
	 
	public static FilterRow[] getKeyArray() {
		return FilterRow.keyArray;
	}
	 
	/**
	 * Entries follow declaration order, so visible is the last key, with the value Boolean false.
	 */
	public static LinkedHashMap<FilterRow, Object> getMap() {
        LinkedHashMap<FilterRow, Object> local = new LinkedHashMap<FilterRow, Object>(FilterRow.keyArray.length);
        for (FilterRow key : FilterRow.keyArray) {
            local.put(key, key.defaultValue);
        }
        return local;
    }	

	public static int size() {
		return FilterRow.keyArray.length;
	}
}
