package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.express.server.helper.MessageHelper;

/**
 * Message text by id and language, with a default when the message is not registered.
 */
public class MsgText {

	public static String getText(String msgId, String langCD, String defaultText) {
		return MessageHelper.getInstance().getMessage(msgId, langCD, defaultText);
	}
}
