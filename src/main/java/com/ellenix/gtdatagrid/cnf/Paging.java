package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.paging. pageIndex 0 and pageSize 20 are boxed Integer. GridConfig copies
 * getMap() once at load, so later changes here do not reach that copy.
 */
public enum Paging {
	enabled(Boolean.FALSE) // Specifies whether paging is enabled, or not.
	, pageIndex(0) // Specifies the initial page index.
	, pageSize(20) // Specifies how many rows a single page can include.
	;

	Object defaultValue;

	Paging(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		Paging key = Paging.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static Paging[] keyArray = Paging.values();

    /**
     * Delivers full defaults configuration parameter values in array
     * @return Object[]
     */
	public static Object[] getDefaultArray() {
		Object[] defaultValues = null;
		try {
			defaultValues = new Object[keyArray.length];
			for (int i = 0; i < keyArray.length; i++) {
				defaultValues[i] = keyArray[i].defaultValue;
			}
			return defaultValues;
		} catch (Exception e) {
			return defaultValues;
		}
	}

	/**
	 * Find and return enum configuration key
	 * @param keyStr
	 * @return enum Paging
	 */
	public static Paging getKey(String keyStr) {
		// Case-sensitive; an unknown name throws IllegalArgumentException.
		return Paging.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return Paging[]
	 */
	public static Paging[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<Paging, Object>
	 */
	public static LinkedHashMap<Paging, Object> getMap()	{
		final LinkedHashMap<Paging, Object> local = new LinkedHashMap<Paging, Object>(keyArray.length);
        for (Paging key : keyArray) { local.put(key, key.defaultValue); }
		return local;
	}

	/**
	 * Delivers number of configuration keys
	 * @return int
	 */
	public static int size() {
		return keyArray.length;
	}

}
