/*
 * Stand-in for the Express framework class com.ellenix.express.util.LocaleHelper.
 */
package com.ellenix.express.util;

import java.util.Locale;

public final class LocaleHelper {

	private LocaleHelper() {
	}

	/** the language code of the messages: KO, EN, ... */
	public static String getLangCD(Locale locale) {
		return locale.toString().split("[_-]")[0].toUpperCase();
	}

	/** the locale as language-COUNTRY, e.g. ko-KR */
	public static String convertLocale2String(Locale locale) {
		return locale.getLanguage() + "-" + locale.getCountry();
	}
}
