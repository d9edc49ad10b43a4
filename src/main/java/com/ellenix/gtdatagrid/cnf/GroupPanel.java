package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.groupPanel. GridConfig copies getMap() once when it loads, so a later change
 * to a defaultValue here does not reach the map GridConfig already holds.
 */
public enum GroupPanel {
	allowColumnDragging(Boolean.TRUE) // Specifies whether a column can be dragged from the panel, or not.
	, emptyPanelText(CnfType.skip) // Specifies text shown in the panel when it is empty.
	, visible(Boolean.FALSE) // Specifies whether to show the group panel, or not.
	;

	Object defaultValue;

	GroupPanel(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		GroupPanel key = GroupPanel.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static GroupPanel[] keyArray = GroupPanel.values();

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
	 * @return enum GroupPanel
	 */
	public static GroupPanel getKey(String keyStr) {
		// Case-sensitive; an unknown name throws IllegalArgumentException.
		return GroupPanel.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return GroupPanel[]
	 */
	public static GroupPanel[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<GroupPanel, Object>
	 */
	public static LinkedHashMap<GroupPanel, Object> getMap()	{
		final LinkedHashMap<GroupPanel, Object> local = new LinkedHashMap<GroupPanel, Object>(keyArray.length);
        // Three entries in declaration order: allowColumnDragging, emptyPanelText, visible.
        for (GroupPanel key : keyArray) { local.put(key, key.defaultValue); }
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
