/*
 * Stand-in for the workflow engine's com.itplus.wf.inst.app.AppUtil: an application marks its step
 * returned (denied: back to the step before) or the instance finished.
 */
package com.itplus.wf.inst.app;

import jspeed.websvc.WSParam;

public final class AppUtil {

	public static final String RETURNED = "WF.RETURNED";
	public static final String FINISHED = "WF.FINISHED";

	private AppUtil() {
	}

	public static void setReturned(WSParam params) {
		params.setParameter(RETURNED, "Y");
	}

	public static void setFinish(WSParam params) {
		params.setParameter(FINISHED, "Y");
	}
}
