/*
 * Stand-in for the Express framework class com.ellenix.express.util.ViewPropertyUtil: the view of
 * a page id, from the settings file view.properties; a page without an entry is its own view.
 */
package com.ellenix.express.util;

import jspeed.base.property.PropertyService;

public final class ViewPropertyUtil {

	private ViewPropertyUtil() {
	}

	public static String getString(String pageID) {
		return PropertyService.getInstance().getProperty("view.properties", pageID, pageID);
	}
}
