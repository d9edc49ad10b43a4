/*
 * Stand-in for the business-rules engine's com.ellenix.brm.util.CodeHandler: its messages by code.
 */
package com.ellenix.brm.util;

import com.ellenix.express.server.helper.MessageHelper;

public class CodeHandler {

	private static final CodeHandler instance = new CodeHandler();

	public static CodeHandler getInstance() {
		return instance;
	}

	public String getMessage(String code, String langType) {
		return MessageHelper.getInstance().getMessage(code, langType);
	}
}
