package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.loadPanel. Every key except enabled defaults to CnfType.skip. GridConfig
 * copies getMap() once at load, so later changes here do not reach that copy.
 */
public enum LoadPanel {
	enabled(Boolean.FALSE) // Specifies whether the load panel is enabled.
	, height(CnfType.skip) // Specifies the load panel height.
	, indicatorSrc(CnfType.skip) // The URL or base64 encoded data string of the loading indicator image.
	, showIndicator(CnfType.skip) // Specifies whether the loading indicator should be used on UI or not.
	, showPane(CnfType.skip) // Specifies whether to paint a panel under the loading indicator.
	, text(CnfType.skip) // Specifies the text displayed within the load panel.
	, width(CnfType.skip) // Specifies the load panel width.
	;

	Object defaultValue;

	LoadPanel(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		LoadPanel key = LoadPanel.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static LoadPanel[] keyArray = LoadPanel.values();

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
	 * @return enum LoadPanel
	 */
	public static LoadPanel getKey(String keyStr) {
		// Case-sensitive; an unknown name throws IllegalArgumentException and null throws
		// NullPointerException.
		return LoadPanel.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return LoadPanel[]
	 */
	public static LoadPanel[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<LoadPanel, Object>
	 */
	public static LinkedHashMap<LoadPanel, Object> getMap()	{
		final LinkedHashMap<LoadPanel, Object> local = new LinkedHashMap<LoadPanel, Object>(keyArray.length);
        // Seven entries in declaration order, starting with enabled.
        for (LoadPanel key : keyArray) { local.put(key, key.defaultValue); }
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
