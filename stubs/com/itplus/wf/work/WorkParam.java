/*
 * Stand-in for the workflow engine's com.itplus.wf.work.WorkParam: who works on a step, and the
 * parameters of the instance.
 */
package com.itplus.wf.work;

import jspeed.websvc.WSParam;

public class WorkParam {

	private final WSParam param;
	private int userId;

	public WorkParam(WSParam param) {
		this.param = param;
	}

	public WSParam getParam() {
		return param;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}
}
