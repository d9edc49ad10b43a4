/*
 * Stand-in for the workflow engine's com.itplus.wf.def.act.WfactModel: one activity of a process
 * version (table WF_ACT): its application, attributes (RUN_CLASS, DENY_YN, PROC_ID) and invoke type.
 */
package com.itplus.wf.def.act;

import java.math.BigDecimal;
import java.util.Map;

public class WfactModel {

	private final BigDecimal actid;
	private final String actinvktpcd;
	private final String appClass;
	private final Map<String, String> attributes;

	public WfactModel(BigDecimal actid, String actinvktpcd, String appClass, Map<String, String> attributes) {
		this.actid = actid;
		this.actinvktpcd = actinvktpcd;
		this.appClass = appClass;
		this.attributes = attributes;
	}

	/** the application the engine runs for this activity */
	public String getAppClass() {
		return appClass;
	}

	public BigDecimal getActid() {
		return actid;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	/** the activity's configuration: its invoke type */
	public WfactModel getActconf() {
		return this;
	}

	/** APP or SUB_PROCESS */
	public String getActinvktpcd() {
		return actinvktpcd;
	}
}
