package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.masterDetail. GridConfig copies getMap() once at load, so later changes here
 * do not reach that copy.
 */
public enum MasterDetail {
	autoExpandAll(Boolean.FALSE) // Specifies whether detail sections should be expanded, or not.
	, enabled(Boolean.FALSE) // Specifies whether master-detail functionality is enabled.
	, template(null) // Specifies the detail section template.
	;

	Object defaultValue;

	MasterDetail(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		MasterDetail key = MasterDetail.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static MasterDetail[] keyArray = MasterDetail.values();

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
	 * @return enum MasterDetail
	 */
	public static MasterDetail getKey(String keyStr) {
		// Case-sensitive; an unknown name throws IllegalArgumentException.
		return MasterDetail.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return MasterDetail[]
	 */
	public static MasterDetail[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<MasterDetail, Object>
	 */
	public static LinkedHashMap<MasterDetail, Object> getMap()	{
		final LinkedHashMap<MasterDetail, Object> local = new LinkedHashMap<MasterDetail, Object>(keyArray.length);
        // template maps to null, but the key is still present in the map.
        for (MasterDetail key : keyArray) { local.put(key, key.defaultValue); }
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
