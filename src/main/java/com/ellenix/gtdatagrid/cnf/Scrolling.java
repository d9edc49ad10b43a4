package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.scrolling. mode, showScrollbar and useNative default to Strings; the other
 * three default to Boolean.TRUE. GridConfig copies getMap() once at load, so later changes here do
 * not reach that copy.
 */
public enum Scrolling {
	mode("infinite") // Specifies a scrolling mode.
	, preloadEnabled(Boolean.TRUE) // Specifies whether data rows should be pre-loaded if the scrolling mode and virtual row rendering are enabled.
	, scrollByContent(Boolean.TRUE) // A Boolean value specifying whether the user can scroll the content of the Grid View on mobile devices.
	, scrollByThumb(Boolean.TRUE) // Specifies whether a user can scroll the Grid View using scroll bar thumbs or not.
	, showScrollbar("onHover") // Specifies whether a scrollbar is visible.
	, useNative("auto") // Specifies whether native scrolling or a custom scroll view should be used.
	;

	Object defaultValue;

	Scrolling(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		Scrolling key = Scrolling.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static Scrolling[] keyArray = Scrolling.values();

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
	 * @return enum Scrolling
	 */
	public static Scrolling getKey(String keyStr) {
		// Case-sensitive; "useNative" resolves, while unknown names throw IllegalArgumentException
		// and null throws NullPointerException.
		return Scrolling.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return Scrolling[]
	 */
	public static Scrolling[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<Scrolling, Object>
	 */
	public static LinkedHashMap<Scrolling, Object> getMap()	{
		final LinkedHashMap<Scrolling, Object> local = new LinkedHashMap<Scrolling, Object>(keyArray.length);
        // Six entries in declaration order, starting with mode.
        for (Scrolling key : keyArray) { local.put(key, key.defaultValue); }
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
