/*
 * Gives pages access to bundle messages under the name "msgel". get and getMsg are aliases: both
 * call getBundleMsg, and the one-argument forms pass null as the default.
 */
package com.ellenix.aml.basic.jspeed.base.el;

import javax.servlet.jsp.PageContext;

public class MsgEL extends AbsEL {
	public MsgEL() {}
	public MsgEL(PageContext pageContext) { super(pageContext); }
	
	public String get(String labelUniqID) { return super.getBundleMsg(labelUniqID, null); }
	public String get(String labelUniqID, String defaultValue) { return super.getBundleMsg(labelUniqID, defaultValue); }
	public String getMsg(String labelUniqID) { return super.getBundleMsg(labelUniqID, null); }
	public String getMsg(String labelUniqID, String defaultValue) { return super.getBundleMsg(labelUniqID, defaultValue); }
	
	public static void setup(PageContext pageContext) {
		AbsEL.setup("msgel", pageContext, MsgEL.class);
	}
}
