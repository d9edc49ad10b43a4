package com.ellenix.aml.admin;

import com.ellenix.express.server.helper.MessageHelper;

/**
 * 
 * Project : AML<br>
 * File : AMLException.java<br>
 * Description : AML 예외처리용 클래스
 */
public class AMLException extends Exception {

	String msg = null;
	String code = null;
	String langType = null;
	String[] params = null;

	public AMLException() {
		super();
	}

	public AMLException(Exception e) {
		super(e);
	}

	public AMLException(String msg, boolean isFlag) {
		super(msg);
		this.msg = msg;
	}

	public AMLException(String code) {
		this(code, null, null);
	}

	public AMLException(String code, String langType) {
		this(code, langType, null);
	}

	/**
	 * The code doubles as the message key and the superclass message. Message lookup runs in
	 * setLangType, so params must be assigned before it.
	 */
	public AMLException(String code, String langType, String[] params) {
		super(code);
		this.code = code;
		this.params = params;
		setLangType(langType);
	}

	public void setLangType(String langType) {
		this.langType = langType;
		msg = MessageHelper.getInstance().getMessage(code, langType, params);
		// When no message is found for the key, the fallback is "code:langType", for example
		// "E001:null" when no language is given.
		if (msg == null) {
			msg = code + ":" + langType;
		}
	}

	/**
	 * Returns the resolved message rather than the superclass one. It is null when neither the
	 * code-based constructors nor the explicit message constructor were used.
	 */
	public String getMessage() {
		return msg;
	}
}
