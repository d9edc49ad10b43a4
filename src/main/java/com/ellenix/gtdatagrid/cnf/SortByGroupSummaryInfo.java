/*
 * Lists the three sort-by-group-summary keys, all defaulting to CnfType.undefined. It offers
 * per-key defaults, lookup by exact name, and array, map and count views read from a keyArray
 * cached at class load.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum SortByGroupSummaryInfo {
	groupColumn(CnfType.undefined),
	sortOrder(CnfType.undefined),
	summaryItem(CnfType.undefined),
	;
	
	Object defaultValue;

	SortByGroupSummaryInfo(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	// GET Default
	public Object getDefault() {
		return SortByGroupSummaryInfo.valueOf(name()).defaultValue;
	}
	
	// GET Default Array
	public static Object[] getDefaultArray() {
		Object[] defaultValues = null;
		
		try {
			
			defaultValues = new Object[keyArray.length];
			
			for ( int i = 0; i < keyArray.length; i++ ) {
				// Index i matches the ordinal of keyArray[i], so the array holds three
				// CnfType.undefined entries in the order groupColumn, sortOrder, summaryItem.
				defaultValues[i] = keyArray[i].defaultValue;
			}
			
		} catch (Exception e) {
		}
		
		return defaultValues;
	}
	
	private static SortByGroupSummaryInfo[] keyArray;
	
	static {
		keyArray = SortByGroupSummaryInfo.values();
	}
	
	public static SortByGroupSummaryInfo getKey(String keyStr) {
		// Enum.valueOf matches names exactly, case included, and throws IllegalArgumentException
		// for an unknown name such as "GroupColumn".
		return SortByGroupSummaryInfo.valueOf(keyStr);
	}
	
	public static SortByGroupSummaryInfo[] getKeyArray() { return keyArray; }
	
	public static LinkedHashMap<SortByGroupSummaryInfo, Object> getMap() {
		LinkedHashMap<SortByGroupSummaryInfo, Object> local = new LinkedHashMap<SortByGroupSummaryInfo, Object>(keyArray.length);
		
		for (SortByGroupSummaryInfo key : SortByGroupSummaryInfo.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return SortByGroupSummaryInfo.keyArray.length;
	}
    
}
