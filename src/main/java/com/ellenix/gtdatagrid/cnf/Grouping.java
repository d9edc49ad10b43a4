package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.grouping. GridConfig copies getMap() once when it loads, so later changes
 * here do not reach that copy.
 */
public enum Grouping {
	allowCollapsing(Boolean.TRUE) // Specifies whether to allow collapsing of group rows.
	, autoExpandAll(Boolean.TRUE) // Specifies whether group rows should be expanded, or not.
	, contextMenuEnabled(Boolean.FALSE) //Specifies whether or not a context menu with grouping options is displayed to users.
	, expandMode("buttonClick") //Specifies which element initiates the expand action.
	, texts(CnfType.emptyObject) //Configures grouping texts.
	;

	Object defaultValue;

	Grouping(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		// valueOf(name()) always yields this constant, so this returns its own defaultValue.
		Grouping key = Grouping.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static Grouping[] keyArray = Grouping.values();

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
	 * @return enum Grouping
	 */
	public static Grouping getKey(String keyStr) {
		// Case-sensitive; an unknown name throws IllegalArgumentException and null throws
		// NullPointerException.
		return Grouping.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return Grouping[]
	 */
	public static Grouping[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<Grouping, Object>
	 */
	public static LinkedHashMap<Grouping, Object> getMap()	{
		final LinkedHashMap<Grouping, Object> local = new LinkedHashMap<Grouping, Object>(keyArray.length);
        for (Grouping key : keyArray) { local.put(key, key.defaultValue); }
		return local;
	}

	/**
	 * Delivers number of configuration keys
	 * @return int
	 */
	public static int size() {
		return keyArray.length;
	}
	
	/**
	 * Default grouping texts. Grouping.texts starts as CnfType.emptyObject, not Texts.getMap(), so
	 * these strings are not part of Grouping.getMap(). The simple name is shared with
	 * HeaderFilter.Texts, so write Grouping.Texts where both are in scope.
	 */
	public enum Texts {
		groupByThisColumn("Group by This Column") // Specifies text displayed in the context menu.
		, groupContinuedMessage("Continued from the previous page") // Specifies the text displayed in the group row when the group continues from the previous page.
		, groupContinuesMessage("Continues on the next page") // Specifies the text displayed in the group row when the group continues on the next page.
		, ungroup("Ungroup") // Specifies the text displayed in the context menu.
		, ungroupAll("Ungroup All") // Specifies the text displayed in the context menu.
		;

		Object defaultValue;

		Texts(Object defaultValue) {
			this.defaultValue = defaultValue;
		}

		/**
		 * Delivers default value of individual key 
		 * @return Object
		 */
		public Object getDefault() {
			Texts key = Texts.valueOf(this.name());
			return key.defaultValue;
		}

	    /**
	     * Separate from the outer keyArray; it is built once and shared through Texts.getKeyArray.
	     */
	    private static Texts[] keyArray = Texts.values();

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
		 * @return enum Texts
		 */
		public static Texts getKey(String keyStr) {
			// Resolves only Texts names such as "ungroupAll"; outer Grouping names like "texts"
			// throw IllegalArgumentException.
			return Texts.valueOf(keyStr);
		}

		/**
		 * Delivers full configuration keys in array
		 * @return Texts[]
		 */
		public static Texts[] getKeyArray()	{ return keyArray; }

		/**
		 * Delivers full default settings in map
		 * @return LinkedHashMap<Texts, Object>
		 */
		public static LinkedHashMap<Texts, Object> getMap()	{
			final LinkedHashMap<Texts, Object> local = new LinkedHashMap<Texts, Object>(keyArray.length);
	        // Five string entries in declaration order, starting with groupByThisColumn.
	        for (Texts key : keyArray) { local.put(key, key.defaultValue); }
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

}
