/*
 * Stand-in for the jspeed framework class jspeed.base.internal.SyncMgr: the start-up settings
 * (jspeed.properties).
 */
package jspeed.base.internal;

import jspeed.base.property.PropertyService;

public class SyncMgr {

	private static final SyncMgr instance = new SyncMgr();

	public static SyncMgr getInstance() {
		return instance;
	}

	public String getStartCFG(String key) {
		return PropertyService.getInstance().getProperty("jspeed.properties", key);
	}
}
