/*
 * Holds column fixing defaults on two levels. At the outer level, texts carries only the
 * CnfType.skip marker. A nested enum holds four string defaults. Each level keeps its own cached
 * values() array and matching static helpers, so reading one level never includes the entries of
 * the other.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum ColumnFixing {

	 enabled(true),
	 texts(CnfType.skip);

	/**
	 * A separate key set with its own keyArray; the outer getMap() shows texts mapped to
	 * CnfType.skip, not to these four strings.
	 */
	public static enum Texts {
		
			fix("Fix"),
			leftPosition("To the Left"),
			rightPosition("To the Right"),
			unfix("Unfix");
		 
		 Object defaultValue;
		 private static ColumnFixing.Texts keyArray[] = ColumnFixing.Texts.values();
		 Texts(Object strValue) {
			 defaultValue = strValue;
		 }   

		 /**
		  * valueOf(this.name()) resolves back to this same constant, so the result is just its own
		  * defaultValue.
		  */
		 public Object getDefault() {
			 return ColumnFixing.Texts.valueOf(this.name()).defaultValue; 
		 }

		public static Object[]  getDefaultArray() {
			Object[] defaultValues = null;
			try
			{
				defaultValues = new Object[ColumnFixing.Texts.keyArray.length];
				for (int i = 0; i < ColumnFixing.Texts.keyArray.length; i++) {
					defaultValues[i] = ColumnFixing.Texts.keyArray[i].defaultValue;
		        }
				return defaultValues;
			}
			catch (Exception e) 
			{
				return defaultValues;
			}
		}
			 
		public static ColumnFixing.Texts getKey(String keyStr) {
			return ColumnFixing.Texts.valueOf(keyStr);
		}
		 
		public static ColumnFixing.Texts[] getKeyArray() {
			return ColumnFixing.Texts.keyArray;
		}
		 
		/**
		 * Each call builds a new LinkedHashMap, so putting into it leaves the constants unchanged;
		 * iteration runs fix, leftPosition, rightPosition, unfix.
		 */
		public static LinkedHashMap<ColumnFixing.Texts, Object> getMap() {
	        LinkedHashMap<ColumnFixing.Texts, Object> local = new LinkedHashMap<ColumnFixing.Texts, Object>(ColumnFixing.Texts.keyArray.length);
	        for (ColumnFixing.Texts key : ColumnFixing.Texts.keyArray) {
	            local.put(key, key.defaultValue);
	        }
	        return local;
	    }	

		public static int size() {
			return ColumnFixing.Texts.keyArray.length;
		}
	}
	 
	 Object defaultValue;
	 /**
	  * Filled when the class initializes, after both constants exist; every static helper below
	  * reads this one array.
	  */
	 private static ColumnFixing keyArray[] = ColumnFixing.values();
	 ColumnFixing(Object strValue) {
		 defaultValue = strValue;
	 }
	 
	 public Object getDefault() {
		 return ColumnFixing.valueOf(this.name()).defaultValue; 
	 }

	public static Object[]  getDefaultArray() {
		Object[] defaultValues = null;
		try
		{
			defaultValues = new Object[ColumnFixing.keyArray.length];
			for (int i = 0; i < ColumnFixing.keyArray.length; i++) {
				defaultValues[i] = ColumnFixing.keyArray[i].defaultValue;
	        }
			return defaultValues;
		}
		catch (Exception e) 
		{
			return defaultValues;
		}
	}
		 
	public static ColumnFixing getKey(String keyStr) {
		return ColumnFixing.valueOf(keyStr);
	}
	 
	public static ColumnFixing[] getKeyArray() {
		return ColumnFixing.keyArray;
	}
	 
	public static LinkedHashMap<ColumnFixing, Object> getMap() {
        LinkedHashMap<ColumnFixing, Object> local = new LinkedHashMap<ColumnFixing, Object>(ColumnFixing.keyArray.length);
        for (ColumnFixing key : ColumnFixing.keyArray) {
            local.put(key, key.defaultValue);
        }
        return local;
    }	

	public static int size() {
		return ColumnFixing.keyArray.length;
	}

}
