/*
 * Defines marker constants, each carrying a string value: emptyObject and emptyArray carry the
 * literal text {} or [], and the other two carry their own constant name. The static helpers all
 * read one cached values() array, so the arrays and map they return share declaration order.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum CnfType {

	undefined,
	emptyObject("{}"),
	emptyArray("[]"),
	skip;
	
	
	String value;
	
	 private static CnfType keyArray[] = CnfType.values();

	 /**
	  * Used by undefined and skip, so their value equals the constant name; for example,
	  * skip.value is "skip".
	  */
	 CnfType() {
		value = name();
	}
	 
	 CnfType(String strValue) {
		 value = strValue;
	 }

	 public String getValue(){ 
		 return CnfType.valueOf(this.name()).value; 
	 }
	 
	public static String[]  getValueArray() {
		String[] values = null;
		try
		{
			values = new String[CnfType.keyArray.length];
			for (int i = 0; i < CnfType.keyArray.length; i++) {
				values[i] = CnfType.keyArray[i].value;
	        }
			return values;
		}
		catch (Exception e) 
		{
			return values;
		}
	}
		 
	public static CnfType[] getKeyArray() {
		return CnfType.keyArray;
	}
	 
	public static LinkedHashMap<CnfType, Object> getMap() {
        LinkedHashMap<CnfType, Object> local = new LinkedHashMap<CnfType, Object>(CnfType.keyArray.length);
        for (CnfType key : CnfType.keyArray) {
            local.put(key, key.value);
        }
        return local;
    }	

	public static int size() {
		return CnfType.keyArray.length;
	}
}
