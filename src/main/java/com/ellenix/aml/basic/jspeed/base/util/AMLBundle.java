/*
 * Looks up message text in a resource bundle whose locale is chosen once, at class load, from the
 * startup encoding setting. It then fills numbered placeholders such as {0} with the given
 * arguments. The static initializer sets the shared bundle and language used by every getString
 * overload.
 */
package com.ellenix.aml.basic.jspeed.base.util;

import java.util.Locale;
import java.util.ResourceBundle;

import jspeed.base.internal.SyncMgr;

/**
 * Message bundle lookup for AML, selected by the configured encoding.
 * 
 */
public class AMLBundle
{
	static ResourceBundle rb;
	private static String lang = null;

	/**
	 * Only "ENGLISH" and "KOREA" load a bundle. Any exception or error while reading the setting
	 * leaves the language as "KOREA".
	 */
	static
	{
		try
		{
			SyncMgr mgr = SyncMgr.getInstance();
			lang = mgr.getStartCFG("jspeed.config.encoding");
			if (lang.equals("ENGLISH"))
			{
				rb = ResourceBundle.getBundle("META-INF.properties.aml_message", Locale.US);
			}
			else if (lang.equals("KOREA"))
			{
				rb = ResourceBundle.getBundle("META-INF.properties.aml_message", Locale.KOREA);
			}
		}
		catch (Exception e)
		{
			lang = "KOREA";
		}
		catch (Error e)
		{
			lang = "KOREA";
		}
	}
	public AMLBundle(String bundle)
	{
		super();
	}
	public static String getString(String key)
	{
		// For Korean, the bundle text is re-read from its ISO-8859-1 bytes as EUC-KR. Any lookup
		// failure, such as a missing key, returns "..." instead of throwing.
		try
		{
			if (lang.equals("KOREA"))
			{
				return new String(rb.getString(key).getBytes("ISO-8859-1"), "EUC-KR");
			}
			else
			{
				return rb.getString(key);
			}
		}
		catch (Exception ex)
		{
			return "...";
		}
	}
	public static String getString(String key, Object data)
	{
		String buffer = getString(key);
		return replace(buffer, data, 0);
	}
	public static String getString(String key, Object[] data)
	{
		String buffer = getString(key);
		for (int i = 0; i < data.length; i++)
		{
			buffer = replace(buffer, data[i], i);
		}
		return buffer;
	}
	/**
	 * Only the first "{seq}" is replaced, so "a {0} b {0}" with "x" gives "a x b {0}". A template
	 * without the placeholder is returned unchanged.
	 */
	private static String replace(String org, Object data, int seq)
	{
		String temp = new StringBuilder("{").append(seq).append("}").toString();
		int i = org.indexOf(temp);
		if (i >= 0)
		{
			org = new StringBuilder(String.valueOf(org.substring(0, i))).append(data).append(org.substring(i + temp.length())).toString();
		}
		return org;
	}
	public static String getLocale()
	{
		return rb.getLocale().toString();
	}
}
