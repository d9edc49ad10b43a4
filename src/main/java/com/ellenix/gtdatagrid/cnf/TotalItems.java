/*
 * Lists ten total-item settings, all defaulting to CnfType.undefined except customizeText, which
 * is null. It offers per-key defaults, lookup by exact name, and declaration-ordered array, map
 * and count views like the other cnf enums. Outside Summary the simple name TotalItems means this
 * type; Summary.TotalItems is a separate enum with five keys.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum TotalItems {
	alignment(CnfType.undefined),
	column(CnfType.undefined),
	cssClass(CnfType.undefined),
	customizeText(null),
	displayFormat(CnfType.undefined),
	name(CnfType.undefined),
	showInColumn(CnfType.undefined),
	skipEmptyValues(CnfType.undefined),
	summaryType(CnfType.undefined),
	valueFormat(CnfType.undefined),
	;
	
	Object defaultValue;
	
	TotalItems(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	// GET Default
	public Object getDefault() {
		return TotalItems.valueOf(name()).defaultValue;
	}
	
	// GET Default Array
	public static Object[] getDefaultArray() {
		Object[] defaultValues = null;
		
		try {
			
			defaultValues = new Object[keyArray.length];
			
			for ( int i = 0; i < keyArray.length; i++ ) {
				defaultValues[i] = keyArray[i].defaultValue;
			}
			
		} catch (Exception e) {
		}
		
		return defaultValues;
	}
	
	private static TotalItems[] keyArray;
	
	static {
		keyArray = TotalItems.values();
	}
	
	public static TotalItems getKey(String keyStr) {
		return TotalItems.valueOf(keyStr);
	}
	
	public static TotalItems[] getKeyArray() { return keyArray; }
	
	/**
	 * A new ten-entry map is built on each call, running from alignment to valueFormat; changing
	 * it leaves the enum defaults as they are.
	 */
	public static LinkedHashMap<TotalItems, Object> getMap() {
		LinkedHashMap<TotalItems, Object> local = new LinkedHashMap<TotalItems, Object>(keyArray.length);
		
		for (TotalItems key : TotalItems.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return TotalItems.keyArray.length;
	}
    
}
