/*
 * Static wrappers over the shared property service. A NullPointerException from the lookup becomes
 * a null result, or the default value in the three-argument form.
 */
package com.ellenix.aml.basic.jspeed.base.util;

import java.util.Hashtable;

import jspeed.base.property.PropertyService;

/**
 * PropertyService Util Class.
 * 
 */
public final class PSUtil
{
	public static String getProperty(String propertyName)
	{
		try
		{
			return PropertyService.getInstance().getProperty(propertyName);
		} catch(NullPointerException e)
		{
			return null;			
		}
	}
	public static String getProperty(String propertyNamespace, String propertyName)
	{
		try
		{
			return PropertyService.getInstance().getProperty(propertyNamespace, propertyName);
		} catch(NullPointerException e)
		{
			return null;			
		}
	}
	public static String getProperty(String propertyNamespace, String propertyName, String defaultValue)
	{
		String propertyValue = null;
		
		try
		{
			propertyValue = PropertyService.getInstance().getProperty(propertyNamespace, propertyName, defaultValue);
		} catch(NullPointerException e)
		{
		}
		
		// A null or whitespace-only value falls back to defaultValue, so "  " returns the default.
		return ((propertyValue == null) || ("".equals(propertyValue.trim()))) ? defaultValue : propertyValue;
	}
	public static Hashtable<String,String> getPropertyTable(String propertyNamespace)
	{
		try
		{
			return PropertyService.getInstance().getPropertyTable(propertyNamespace);
		} catch(NullPointerException e)
		{
			return null;			
		}
	}
	
}
