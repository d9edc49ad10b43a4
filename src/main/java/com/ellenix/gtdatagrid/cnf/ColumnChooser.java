/*
 * Lists column chooser settings as constants, each holding a default of mixed type: strings, a
 * Boolean, and Integers boxed from the literals. Static helpers expose names and defaults through
 * one cached values() array, so every one of them reports entries in declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum ColumnChooser {

	emptyPanelText ("Drag a column here to hide it"),	
	enabled (false),
	height (260),
	mode ("dragAndDrop"),
	title ("Column Chooser"),
	width (250);
	
	Object defaultValue;
	
	 private static ColumnChooser keyArray[] = ColumnChooser.values();

	 ColumnChooser(Object strValue) {
		 defaultValue = strValue;
	 }
	 
	 public Object getDefault(){ 
		 return	ColumnChooser.valueOf(this.name()).defaultValue; 
	 }
	
	/**
	 * The result lines up by index with getKeyArray(): slot 1 is Boolean false for enabled, and
	 * slot 2 is the Integer 260 for height.
	 */
	public static Object[]  getDefaultArray() {
		Object[] defaultValues = null;
		try
		{
			defaultValues = new Object[ColumnChooser.keyArray.length];
			for (int i = 0; i < ColumnChooser.keyArray.length; i++) {
				defaultValues[i] = ColumnChooser.keyArray[i].defaultValue;
	        }
			return defaultValues;
		}
		catch (Exception e) 
		{
			return defaultValues;
		}
	}
		 
	/**
	 * Needs an exact, case-sensitive name, because valueOf is used; "Width" or null throws instead
	 * of returning null.
	 */
	public static ColumnChooser getKey(String keyStr) {
		return ColumnChooser.valueOf(keyStr);
	}
	 
	public static ColumnChooser[] getKeyArray() {
		return ColumnChooser.keyArray;
	}
	 
	public static LinkedHashMap<ColumnChooser, Object> getMap() {
        LinkedHashMap<ColumnChooser, Object> local = new LinkedHashMap<ColumnChooser, Object>(ColumnChooser.keyArray.length);
        for (ColumnChooser key : ColumnChooser.keyArray) {
            local.put(key, key.defaultValue);
        }
        return local;
    }	

	public static int size() {
		return ColumnChooser.keyArray.length;
	}
}
