/*
 * Declares CommonUtils as an empty subclass of commonUtil that adds no members of its own.
 */
package com.ellenix.aml.server.common;

public class CommonUtils extends commonUtil {
	

}
