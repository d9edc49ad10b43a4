/*
 * Stand-in for the business-rules engine's com.ellenix.brm.util.SysHandler: its system settings by
 * number (settings file brm.properties).
 */
package com.ellenix.brm.util;

import jspeed.base.property.PropertyService;

public class SysHandler {

	private static final SysHandler instance = new SysHandler();

	public static SysHandler getInstance() {
		return instance;
	}

	public String getProperty(int id) {
		return PropertyService.getInstance().getProperty("brm.properties", String.valueOf(id));
	}
}
