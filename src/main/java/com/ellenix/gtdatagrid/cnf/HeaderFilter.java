package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Keys of GridConfig.headerFilter. height 325 and width 252 are stored as boxed Integer, so
 * casting them to another numeric wrapper throws ClassCastException.
 */
public enum HeaderFilter {
	height(325) // Specifies the height of the popup window that appears when the Header Filter button is clicked.
	, texts(CnfType.emptyObject) // Configures the header filter texts.
	, visible(Boolean.FALSE) // Specifies whether the header filter button is visible in column headers.
	, width(252) // Specifies the width of the dialog window that displays filtering options.
	;

	Object defaultValue;

	HeaderFilter(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		HeaderFilter key = HeaderFilter.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * Built once and shared through getKeyArray; callers must not write into it.
     */
    private static HeaderFilter[] keyArray = HeaderFilter.values();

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
	 * @return enum HeaderFilter
	 */
	public static HeaderFilter getKey(String keyStr) {
		// Case-sensitive; "width" resolves, "Width" throws IllegalArgumentException.
		return HeaderFilter.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return HeaderFilter[]
	 */
	public static HeaderFilter[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<HeaderFilter, Object>
	 */
	public static LinkedHashMap<HeaderFilter, Object> getMap()	{
		final LinkedHashMap<HeaderFilter, Object> local = new LinkedHashMap<HeaderFilter, Object>(keyArray.length);
        // Four entries in declaration order: height, texts, visible, width.
        for (HeaderFilter key : keyArray) { local.put(key, key.defaultValue); }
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
	 * Default header filter texts. HeaderFilter.texts starts as CnfType.emptyObject, not
	 * Texts.getMap(), so these strings are not in HeaderFilter.getMap(). The simple name is shared
	 * with Grouping.Texts, so write HeaderFilter.Texts where both are in scope.
	 */
	public enum Texts {
		cancel("Cancel") // Specifies text for the Cancel button in the dialog window.
		, emptyValue("(Blanks)") // Specifies the text displayed by a value editor for empty string values.
		, ok("OK") // Specifies text for the OK button in the dialog window.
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
	     * Separate from the outer keyArray; it is built once and shared.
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
			// Resolves only cancel, emptyValue and ok; outer names like "height" throw
			// IllegalArgumentException.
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
