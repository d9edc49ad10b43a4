/*
 * Guards method arguments: a failed check logs its message at level 1 and then throws
 * IllegalArgumentException with the same message. The logger passed in is used, or the shared
 * cf.error.trace logger when none is given. Overloads with fewer arguments fill in a default
 * message and the shared logger.
 */
package com.ellenix.webadmin.util;

import jspeed.base.log.Logger;

public class ValidationHelper {

	private static Logger errLogger  = new Logger("cf.error.trace");
	/**
	 * Validate that the given value is not null
	 * if invalid, Write the Error Log and Throw IllegalArgumentException
	 */
	public static void validNull(Object key) {
		validNull(key, "Input Parameter is NULL or Empty");
	}
	
	public static void validNull(Object key, String message) {
		validNull(key, message, errLogger);
	}
	
	/**
	 * This version rejects only null. A String whose declared type is Object comes here, so an
	 * empty string passes; Java picks the String overload only when the argument's declared type
	 * is String.
	 */
	public static void validNull(Object key, String message, Logger logger) {
		if(key == null) {
			logger.println(1, message);
			throw new IllegalArgumentException(message);
		}
	}
	
	public static void validNull(String key) {
		validNull(key, "Input Parameter is NULL or Empty");
	}
	
	public static void validNull(String key, String message) {
		validNull(key, message, errLogger);
	}
	
	public static void validNull(String key, String message, Logger logger) {
		if(key == null || key.length() == 0) {
			logger.println(1, message);
			throw new IllegalArgumentException(message);
		}
	}
	
	public static void validLength(String key, int length) {
		validLength(key, length, "Input Parameter is NULL OR is NOT Required Length");
	}
	
	public static void validLength(String key, int length, String message) {
		validLength(key, length, message, errLogger);
	}
	
	public static void validLength(String key, int length, String message, Logger logger) {
		if(key == null || key.length() != length) {
			logger.println(1, message);
			throw new IllegalArgumentException(message);
		}
	}
}
