/*
 * Lists the state storing settings with their defaults, such as savingTimeout 2000 and type
 * "localStorage". It offers per-key lookup and declaration-ordered array, map and count views over
 * a keyArray cached at class load.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum StateStoring {
	/**
	 * customLoad, customSave and storageKey default to null, so getDefault, getDefaultArray and
	 * getMap yield null for them rather than a CnfType marker.
	 */
	customLoad(null),
	customSave(null),
	enabled(false),
	savingTimeout(2000),
	storageKey(null),
	type("localStorage"),
	;
	
	Object defaultValue;

	StateStoring(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	// GET Default
	public Object getDefault() {
		return StateStoring.valueOf(name()).defaultValue;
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
	
	private static StateStoring[] keyArray;
	
	static {
		keyArray = StateStoring.values();
	}
	
	public static StateStoring getKey(String keyStr) {
		return StateStoring.valueOf(keyStr);
	}
	
	/**
	 * This hands out the cached array itself rather than a copy, so anything written into it shows
	 * up in getDefaultArray and getMap.
	 */
	public static StateStoring[] getKeyArray() { return keyArray; }
	
	public static LinkedHashMap<StateStoring, Object> getMap() {
		LinkedHashMap<StateStoring, Object> local = new LinkedHashMap<StateStoring, Object>(keyArray.length);
		
		for (StateStoring key : StateStoring.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return StateStoring.keyArray.length;
	}
    
}
