/*
 * Lists the summary settings with their defaults and nests three more enums, TotalItems, Texts and
 * GroupItems, each holding per-key defaults of its own. Each of the four enums caches its own
 * keyArray from values() at class load and offers the same lookups: getDefault per constant,
 * getKey by exact name, and getDefaultArray, getMap and size in declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum Summary {
	/**
	 * calculateCustomSummary defaults to null rather than CnfType.undefined, so getMap stores a
	 * null value for it, which LinkedHashMap accepts.
	 */
	calculateCustomSummary(null),
	groupItems(CnfType.undefined),
	skipEmptyValues(true),
	texts(CnfType.skip),
	totalItems(CnfType.undefined),
	;
	
	Object defaultValue;
	
	Summary(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Inside Summary the simple name TotalItems resolves to this nested enum, which shadows the
	 * top-level TotalItems of the same package, so here getMap and size see only these five keys.
	 */
	public enum TotalItems {
		alignment(CnfType.undefined),
		column(CnfType.undefined),
		cssClass(CnfType.undefined),
		customizeText(null),
		displayFormat(CnfType.undefined),
		;
		
		Object defaultValue;
		
		TotalItems(Object defaultValue) {
			this.defaultValue = defaultValue;
		}
		
		// GET Default
		public Object getDefault() {
			return TotalItems.valueOf(name()).defaultValue;
		}
		
		// GET Default Array
		public static Object[] getDefaultArray() {
			Object[] defaultValues = null;
			
			try {
				
				defaultValues = new Object[keyArray.length];
				
				for ( int i = 0; i < keyArray.length; i++ ) {
					defaultValues[i] = keyArray[i].defaultValue;
				}
				
			} catch (Exception e) {
			}
			
			return defaultValues;
		}
		
		private static TotalItems[] keyArray;
		
		static {
			keyArray = TotalItems.values();
		}
		
		public static TotalItems getKey(String keyStr) {
			return TotalItems.valueOf(keyStr);
		}
		
		public static TotalItems[] getKeyArray() { return keyArray; }
		
		public static LinkedHashMap<TotalItems, Object> getMap() {
			LinkedHashMap<TotalItems, Object> local = new LinkedHashMap<TotalItems, Object>(keyArray.length);
			
			for (TotalItems key : TotalItems.keyArray) {
				local.put(key, key.defaultValue);
			}
			
			return local;
		}
		
		public static int size() {
			return TotalItems.keyArray.length;
		}
	    
	}
	
	/**
	 * Each default is a text pattern with a {0} placeholder, and avgOtherColumn, maxOtherColumn
	 * and minOtherColumn add {1}; getDefaultArray returns all nine strings, with "Avg={0}" first.
	 */
	public enum Texts {
		avg("Avg={0}"),
		avgOtherColumn("Avg of {1} is {0}"),
		count("Count={0}"),
		max("Max={0}"),
		maxOtherColumn("Max of {1} is {0}"),
		min("Min={0}"),
		minOtherColumn("Min of {1} is {0}"),
		sum("Sum={0}"),
		sumOtherColumn("Sum={0}"),
		;
		
		Object defaultValue;
		
		Texts(Object defaultValue) {
			this.defaultValue = defaultValue;
		}
		
		// GET Default
		public Object getDefault() {
			return Texts.valueOf(name()).defaultValue;
		}
		
		// GET Default Array
		public static Object[] getDefaultArray() {
			Object[] defaultValues = null;
			
			try {
				
				defaultValues = new Object[keyArray.length];
				
				for ( int i = 0; i < keyArray.length; i++ ) {
					defaultValues[i] = keyArray[i].defaultValue;
				}
				
			} catch (Exception e) {
			}
			
			return defaultValues;
		}
		
		private static Texts[] keyArray;
		
		static {
			keyArray = Texts.values();
		}
		
		public static Texts getKey(String keyStr) {
			return Texts.valueOf(keyStr);
		}
		
		public static Texts[] getKeyArray() { return keyArray; }
		
		public static LinkedHashMap<Texts, Object> getMap() {
			LinkedHashMap<Texts, Object> local = new LinkedHashMap<Texts, Object>(keyArray.length);
			
			for (Texts key : Texts.keyArray) {
				local.put(key, key.defaultValue);
			}
			
			return local;
		}
		
		public static int size() {
			return Texts.keyArray.length;
		}
	    
	}
	
	/**
	 * skipEmptyValues defaults to null here, whereas Summary.skipEmptyValues defaults to true.
	 * alignByColumn and showInGroupFooter default to false, customizeText to null, and the rest to
	 * CnfType.undefined.
	 */
	public enum GroupItems {
		alignByColumn(false),
		column(CnfType.undefined),
		customizeText(null),
		displayFormat(CnfType.undefined),
		name(CnfType.undefined),
		showInColumn(CnfType.undefined),
		showInGroupFooter(false),
		skipEmptyValues(null),
		summaryType(CnfType.undefined),
		valueFormat(CnfType.undefined),
		;
		
		Object defaultValue;
		
		GroupItems(Object defaultValue) {
			this.defaultValue = defaultValue;
		}
		
		// GET Default
		public Object getDefault() {
			return GroupItems.valueOf(name()).defaultValue;
		}
		
		// GET Default Array
		public static Object[] getDefaultArray() {
			Object[] defaultValues = null;
			
			try {
				
				defaultValues = new Object[keyArray.length];
				
				for ( int i = 0; i < keyArray.length; i++ ) {
					defaultValues[i] = keyArray[i].defaultValue;
				}
				
			} catch (Exception e) {
			}
			
			return defaultValues;
		}
		
		private static GroupItems[] keyArray;
		
		static {
			keyArray = GroupItems.values();
		}
		
		public static GroupItems getKey(String keyStr) {
			return GroupItems.valueOf(keyStr);
		}
		
		public static GroupItems[] getKeyArray() { return keyArray; }
		
		public static LinkedHashMap<GroupItems, Object> getMap() {
			LinkedHashMap<GroupItems, Object> local = new LinkedHashMap<GroupItems, Object>(keyArray.length);
			
			for (GroupItems key : GroupItems.keyArray) {
				local.put(key, key.defaultValue);
			}
			
			return local;
		}
		
		public static int size() {
			return GroupItems.keyArray.length;
		}
	    
	}
	
	/**
	 * This field is declared after the nested enums but still assigned in the static block below,
	 * once all Summary constants exist. Each nested enum keeps a separate keyArray, so
	 * Summary.size() is 5 whatever their sizes are.
	 */
	private static Summary[] keyArray;
	
	static {
		keyArray = Summary.values();
	}
	
	/**
	 * Only Summary's own five names are found here; a nested key such as "alignByColumn" throws
	 * IllegalArgumentException and has to go through GroupItems.getKey.
	 */
	public static Summary getKey(String keyStr) {
		return Summary.valueOf(keyStr);
	}
	
	// GET Default
	public Object getDefault() {
		return Summary.valueOf(name()).defaultValue;
	}
	
	// GET Default Array
	public static Object[] getDefaultArray() {
		Object[] defaultValues = null;
		
		try {
			
			defaultValues = new Object[keyArray.length];
			
			for ( int i = 0; i < keyArray.length; i++ ) {
				defaultValues[i] = keyArray[i].defaultValue;
			}
			
		} catch (Exception e) {
		}
		
		return defaultValues;
	}
	
	public static Summary[] getKeyArray() { return keyArray; }
	
	/**
	 * Keys are the Summary constants only, and nested defaults are not merged in, so texts maps to
	 * CnfType.skip, not to the Texts patterns.
	 */
	public static LinkedHashMap<Summary, Object> getMap() {
		LinkedHashMap<Summary, Object> local = new LinkedHashMap<Summary, Object>(keyArray.length);
		
		for (Summary key : Summary.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return Summary.keyArray.length;
	}
    
}
