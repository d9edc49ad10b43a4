package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.pager. allowedPageSizes and visible default to the String "auto" rather than
 * a list or Boolean, so readers must accept a String for both. infoText keeps the placeholders {0}
 * and {1} in its default.
 */
public enum Pager {
	allowedPageSizes("auto") // Specifies page sizes for pages in the pager.
	, infoText("Page {0} of {1}") // Specifies the page information text.
	, showInfo(Boolean.FALSE) // Makes the Grid View display information about pages and total items count.
	, showNavigationButtons(Boolean.FALSE) // Specifies whether or not to allow users to switch pages.
	, showPageSizeSelector(Boolean.FALSE) // Specifies whether or not to allow users to change the number of items on each page.
	, visible("auto") // Specifies whether to show the pager or not.
	;

	Object defaultValue;

	Pager(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		Pager key = Pager.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static Pager[] keyArray = Pager.values();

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
	 * @return enum Pager
	 */
	public static Pager getKey(String keyStr) {
		// Case-sensitive; "showInfo" resolves, while unknown names throw IllegalArgumentException
		// and null throws NullPointerException.
		return Pager.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return Pager[]
	 */
	public static Pager[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<Pager, Object>
	 */
	public static LinkedHashMap<Pager, Object> getMap()	{
		final LinkedHashMap<Pager, Object> local = new LinkedHashMap<Pager, Object>(keyArray.length);
        for (Pager key : keyArray) { local.put(key, key.defaultValue); }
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
