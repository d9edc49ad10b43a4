/*
 * Holds agent-wide constants plus two limits that Init reads from the aml.config property group,
 * with fallbacks for missing, blank, non-numeric or non-positive values. Until Init runs, the two
 * fields keep their initial values of 50 and 0.
 */
package com.ellenix.aml.agent;

import jspeed.base.property.PropertyService;

class DEFINED
{
	public final static int DEFAULT_FTP_PORT =21;
	public final static int MAX_VALUE_SIZE = 1000;
	public final static int MAX_FIN_SIZE = 4000;
	public final static int THREAD_DELAY = 15000;
	public static int MAX_GET_FILES = 50;
	public final static int FTP_DELAY = 70;
	//maximum file size
	public static int MAX_FILE_SIZE = 0;
	public static void Init() 
	{
		PropertyService propService = PropertyService.getInstance();
		String tmp =propService.getProperty("aml.config", "MAX_GET_FILES");
		if(tmp == null )
		{
			MAX_GET_FILES = 50;
		}
		else if(tmp.trim().length() == 0)
		{
			MAX_GET_FILES = 50;
		}
		else
		{
			try
			{
				// Any value that is not a positive integer falls back to 50, the field's initial
				// value.
				MAX_GET_FILES = Integer.valueOf(tmp.trim());
				if(MAX_GET_FILES <= 0)
				{
					MAX_GET_FILES = 50;
				}
			}
			catch(Exception e)
			{
				MAX_GET_FILES = 50;
			}
		}
		 tmp =propService.getProperty("aml.config", "MAX_FILE_SIZE");
		if(tmp == null )
		{
			MAX_FILE_SIZE = 0;
		}
		else if(tmp.trim().length() == 0)
		{
			MAX_FILE_SIZE = 0;
		}
		else
		{
			try
			{
				// The configured number is multiplied by 1024, so 10 becomes 10240. Zero,
				// negative, blank or unparsable values give 0.
				MAX_FILE_SIZE = Integer.valueOf(tmp.trim());
				if(MAX_FILE_SIZE <= 0)
					MAX_FILE_SIZE = 0;
				else
					MAX_FILE_SIZE *= 1024;
			}
			catch(Exception e)
			{
				MAX_FILE_SIZE = 0;
			}
		}
	
	}
}
