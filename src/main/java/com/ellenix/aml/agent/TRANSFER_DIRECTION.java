/*
 * Converts a TRANSFER_DIRECTION to and from the codes "1" and "2"; getDirection maps any string
 * other than "1" to S2C.
 */
package com.ellenix.aml.agent;

enum TRANSFER_DIRECTION {
	C2S, S2C;
	
	public static String getString(TRANSFER_DIRECTION dir)
	{
		if(TRANSFER_DIRECTION.C2S==dir)
			return "1";
		return "2";
	}
	public static TRANSFER_DIRECTION getDirection(String dir){
		if(dir.equals("1"))
			return TRANSFER_DIRECTION.C2S;
		else
			return TRANSFER_DIRECTION.S2C;
	}
}
