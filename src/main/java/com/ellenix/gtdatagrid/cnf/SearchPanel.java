/*
 * Lists the search panel settings, each constant carrying its default value, and exposes those
 * defaults per key, as an array or as an ordered map. Every bulk method walks keyArray, which is
 * filled once from values() when the class loads, so results follow declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum SearchPanel {
	highlightCaseSensitive(false),
	highlightSearchText(true),
	placeholder(CnfType.skip),
	searchVisibleColumnsOnly(true),
	text(CnfType.skip),
	visible(false),
	width(250),
	;
	
	Object defaultValue;

	SearchPanel(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	// GET Default
	public Object getDefault() {
		// valueOf(name()) resolves back to this same constant, so the result is its own
		// defaultValue; for example, width gives 250.
		return SearchPanel.valueOf(name()).defaultValue;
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
	
	private static SearchPanel[] keyArray;
	
	static {
		keyArray = SearchPanel.values();
	}
	
	public static SearchPanel getKey(String keyStr) {
		return SearchPanel.valueOf(keyStr);
	}
	
	public static SearchPanel[] getKeyArray() { return keyArray; }
	
	public static LinkedHashMap<SearchPanel, Object> getMap() {
		LinkedHashMap<SearchPanel, Object> local = new LinkedHashMap<SearchPanel, Object>(keyArray.length);
		
		for (SearchPanel key : SearchPanel.keyArray) {
			local.put(key, key.defaultValue);
		}
		
		return local;
	}
	
	public static int size() {
		return SearchPanel.keyArray.length;
	}
    
}
