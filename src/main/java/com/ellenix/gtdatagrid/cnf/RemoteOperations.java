package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys for remote operations; every key defaults to Boolean.FALSE. GridConfig.remoteOperations
 * defaults to the String "auto" and is not built from this map, so changing these defaults leaves
 * GridConfig.getMap() unchanged.
 */
public enum RemoteOperations {
	filtering(Boolean.FALSE) // Specifies whether filtering is handled on the server or client.
	, grouping(Boolean.FALSE) // Specifies whether grouping is handled on the server or client.
	, groupPaging(Boolean.FALSE) // Specifies whether group paging (grouped data paging) is handled on the server or client.
	, paging(Boolean.FALSE) // Specifies whether paging is handled on the server or client.
	, sorting(Boolean.FALSE) // Specifies whether sorting is handled on the server or client.
	, summary(Boolean.FALSE) // Specifies whether summaries are calculated on the server or client.
	;

	Object defaultValue;

	RemoteOperations(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		RemoteOperations key = RemoteOperations.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static RemoteOperations[] keyArray = RemoteOperations.values();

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
	 * @return enum RemoteOperations
	 */
	public static RemoteOperations getKey(String keyStr) {
		// Case-sensitive; "groupPaging" resolves, "grouppaging" throws IllegalArgumentException.
		return RemoteOperations.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return RemoteOperations[]
	 */
	public static RemoteOperations[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<RemoteOperations, Object>
	 */
	public static LinkedHashMap<RemoteOperations, Object> getMap()	{
		final LinkedHashMap<RemoteOperations, Object> local = new LinkedHashMap<RemoteOperations, Object>(keyArray.length);
        // Six Boolean entries in declaration order, starting with filtering.
        for (RemoteOperations key : keyArray) { local.put(key, key.defaultValue); }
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
