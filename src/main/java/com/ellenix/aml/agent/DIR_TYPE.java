/*
 * Maps stored directory type codes to FTP, LDAP or NONE. getDirType reads 1 and 2, treats anything
 * else as NONE, and throws on a null code; toString writes NONE back as 0.
 */
package com.ellenix.aml.agent;

enum DIR_TYPE 
{
	FTP,
	LDAP,
	NONE;
	
	public static DIR_TYPE getDirType(String type)
	{
		if(type.equals("1"))//ftp
		{
			return FTP;
		}
		else if(type.equals("2"))
		{
			return LDAP;
		}
		else
		{
			return NONE;
		}
	}
	
	static String toString(DIR_TYPE type )
	{
		if(type == FTP)
		{
			return "1";
		}
		else if(type == LDAP)
		{
			return "2";
		}
		else
		{
			return "0";
		}
		
	}
	
	static String toName(DIR_TYPE type )
	{
		if(type == FTP)
		{
			return "FTP";
		}
		else if(type == LDAP)
		{
			return "LDAP";
		}
		else
		{
			return "0";
		}
		
	}
}
