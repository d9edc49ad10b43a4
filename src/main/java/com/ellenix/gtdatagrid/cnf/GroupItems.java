package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of one group summary item. Declaration order fixes the order of getKeyArray,
 * getDefaultArray and getMap.
 */
public enum GroupItems {
	alignByColumn(Boolean.FALSE) // Specifies whether or not the summary item is aligned with the column specified in the column property.
	, column(CnfType.undefined) // Specifies the column whose values are aggregated by the summary item.
	, customizeText(null) // A function that can be used to format the summary value.
	, displayFormat(CnfType.undefined) // Specifies a text that can contain a number format and/or a placeholder.
	, name(CnfType.undefined) //Specifies the name by which this summary item can be accessed.
	, showInColumn(CnfType.undefined) // Specifies the name of the column with which the summary item must be aligned.
	, showInGroupFooter(Boolean.FALSE) // Specifies whether to place the summary item in the group footer.
	, skipEmptyValues(Boolean.FALSE) // Specifies whether to exclude null, undefined, and empty string values from aggregation.
	, summaryType(CnfType.undefined) // Specifies an aggregate function.
	, valueFormat(CnfType.undefined) // Specifies format for displaying values in the Summary Item.
	;

	Object defaultValue;

	GroupItems(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		// The constant called name does not clash with the name() method: for it, name() returns
		// "name", and valueOf maps that back to the constant.
		GroupItems key = GroupItems.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static GroupItems[] keyArray = GroupItems.values();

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
	 * @return enum GroupItems
	 */
	public static GroupItems getKey(String keyStr) {
		// Case-sensitive: "summaryType" resolves, while unknown names throw
		// IllegalArgumentException and null throws NullPointerException.
		return GroupItems.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return GroupItems[]
	 */
	public static GroupItems[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<GroupItems, Object>
	 */
	public static LinkedHashMap<GroupItems, Object> getMap()	{
		final LinkedHashMap<GroupItems, Object> local = new LinkedHashMap<GroupItems, Object>(keyArray.length);
        // A new map per call, in declaration order starting with alignByColumn.
        for (GroupItems key : keyArray) { local.put(key, key.defaultValue); }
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
