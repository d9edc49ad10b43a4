package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of a lookup definition; every key but allowClearing defaults to null. No GridConfig key is
 * built from this enum's map.
 */
public enum Lookup {
	allowClearing(Boolean.FALSE) // Specifies whether or not the SelectBox editor should display the button used to reset a lookup value to default.
	, dataSource(null) // Binds the editor to a data source.
	, displayExpr(null) // Specifies the field whose values should be displayed.
	, valueExpr(null) // Specifies a data field to bind to the editor's value.
	;

	Object defaultValue;

	Lookup(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		Lookup key = Lookup.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static Lookup[] keyArray = Lookup.values();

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
	 * @return enum Lookup
	 */
	public static Lookup getKey(String keyStr) {
		// Case-sensitive; "valueExpr" resolves, "ValueExpr" throws IllegalArgumentException.
		return Lookup.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return Lookup[]
	 */
	public static Lookup[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<Lookup, Object>
	 */
	public static LinkedHashMap<Lookup, Object> getMap()	{
		final LinkedHashMap<Lookup, Object> local = new LinkedHashMap<Lookup, Object>(keyArray.length);
        // Null defaults are stored as real entries, so containsKey is true for every key even when
        // get returns null.
        for (Lookup key : keyArray) { local.put(key, key.defaultValue); }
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
