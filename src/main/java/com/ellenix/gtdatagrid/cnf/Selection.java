/*
 * Lists the selection settings with their defaults, such as mode "single" and selectAllMode
 * "allPages". It offers lookup by exact name and array, map and count views built from the
 * keyArray cache, all in declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum Selection {
	allowSelectAll(true),
	deferred(false),
	mode("single"),
	selectAllMode("allPages"),
	showCheckBoxesMode("onClick"),
	;
	
	Object defaultValue;

	Selection(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	// GET Default
	public Object getDefault() {
		return Selection.valueOf(name()).defaultValue;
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
	
	private static Selection[] keyArray;
	
	static {
		// This block runs after all constants are built, since enum constants are initialized
		// before other statics, so values() is complete here and size() returns 5.
		keyArray = Selection.values();
	}
	
	public static Selection getKey(String keyStr) {
		return Selection.valueOf(keyStr);
	}
	
	public static Selection[] getKeyArray() { return keyArray; }
	
	public static LinkedHashMap<Selection, Object> getMap() {
		LinkedHashMap<Selection, Object> local = new LinkedHashMap<Selection, Object>(keyArray.length);
		
		for (Selection key : Selection.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return Selection.keyArray.length;
	}
    
}
