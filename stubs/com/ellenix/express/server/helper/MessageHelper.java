/*
 * Stand-in for the Express framework class com.ellenix.express.server.helper.MessageHelper:
 * messages by id and language (its language part: ko, en) from the framework's message table
 * JF_ERR_MSG_MNG; {0}, {1}, ...
 * in a message take the given values. A message that is not there gives the default text.
 */
package com.ellenix.express.server.helper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.express.util.LocaleHelper;

import jspeed.base.jdbc.QueryHelper;

public class MessageHelper {

	private static final MessageHelper instance = new MessageHelper();

	public static MessageHelper getInstance() {
		return instance;
	}

	public String getMessage(String msgId, String langCD) {
		return getMessage(msgId, langCD, msgId);
	}

	public String getMessage(String msgId, String langCD, String defaultText) {
		try (Connection conn = QueryHelper.openConnection();
				PreparedStatement pstmt = conn.prepareStatement("SELECT MSG_CONTS FROM JF_ERR_MSG_MNG WHERE MSG_ID = ? AND LANG_CD = ?")) {
			pstmt.setString(1, msgId);
			pstmt.setString(2, LocaleHelper.getLanguage(langCD));
			try (ResultSet rs = pstmt.executeQuery()) {
				if (rs.next()) return rs.getString(1);
			}
		} catch (Exception e) {
			Log.logAML(Log.ERROR, this, "getMessage", e);
		}
		return defaultText;
	}

	/** the message with {0}, {1}, ... filled in; null when there is none */
	public String getMessage(String msgId, String langCD, String[] params) {
		String text = getMessage(msgId, langCD, (String) null);
		for (int i = 0; text != null && params != null && i < params.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(params[i]));
		return text;
	}
}
