/*
 * Lists the supported login mechanisms and exposes their string values, which default to each
 * constant's name.
 */
package com.ellenix.aml.user;

public enum LoginType {
	JSPEED, LDAP, SSO, etc;
	
	String value;
	private static LoginType[] typeArray = LoginType.values();
	
	LoginType() {
		// Example: LDAP gets the value "LDAP", so getValueArray yields the four names in
		// declaration order.
		value = this.name();
	}
	
	LoginType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return LoginType.valueOf(this.name()).value;
	}
	
	public static String[] getValueArray() {
		String [] values = null;
		
		try 
		{
			values = new String[typeArray.length];
			
			for(int i = 0; i < typeArray.length; i++) 
				values[i] = typeArray[i].value;
		} 
		catch(Exception e) { /* IGNORE EXCEPTION */ }
		
		return values;
	}
	
	public static LoginType[] getTypeArray() {
		return typeArray;
	}
	
	public static int size() {
		return typeArray.length;
	}
}
