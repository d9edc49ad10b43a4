package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.express.server.helper.MessageHelper;

/**
 * Button label by code id and language, with a default when the label is not registered.
 */
public class BtnText {

	public static String getText(String cdID, String langCD, String defaultText) {
		return MessageHelper.getInstance().getMessage(cdID, langCD, defaultText);
	}
}
