/*
 * Lists the sorting settings, three menu labels and mode "single", each with its default. It
 * offers per-key lookup and declaration-ordered array, map and count views over a keyArray cached
 * at class load.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum Sorting {
	ascendingText("Sort Ascending"),
	clearText("Clear Sorting"),
	descendingText("Sort Descending"),
	mode("single"),
	;
	
	Object defaultValue;

	Sorting(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	// GET Default
	public Object getDefault() {
		return Sorting.valueOf(name()).defaultValue;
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
	
	private static Sorting[] keyArray;
	
	static {
		keyArray = Sorting.values();
	}
	
	public static Sorting getKey(String keyStr) {
		return Sorting.valueOf(keyStr);
	}
	
	public static Sorting[] getKeyArray() { return keyArray; }
	
	/**
	 * The map is presized with the key count (4) and filled in declaration order, so it runs from
	 * ascendingText → "Sort Ascending" to mode → "single"; it is a new map on each call, so
	 * callers can change it without touching the enum defaults.
	 */
	public static LinkedHashMap<Sorting, Object> getMap() {
		LinkedHashMap<Sorting, Object> local = new LinkedHashMap<Sorting, Object>(keyArray.length);
		
		for (Sorting key : Sorting.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return Sorting.keyArray.length;
	}
    
}
