/*
 * Stand-in for the Express framework class com.ellenix.express.util.LocaleHelper.
 */
package com.ellenix.express.util;

import java.util.Locale;

public final class LocaleHelper {

	private LocaleHelper() {
	}

	/** the language code of a user: language-COUNTRY, e.g. ko-KR (a locale built from "ko_KR" too) */
	public static String getLangCD(Locale locale) {
		String[] parts = locale.toString().split("[_-]");
		return parts[0].toLowerCase() + (parts.length > 1 && parts[1].length() > 0 ? "-" + parts[1].toUpperCase() : "");
	}

	public static String convertLocale2String(Locale locale) {
		return getLangCD(locale);
	}

	/** the language part of a language code: ko-KR, ko_KR and KO give ko */
	public static String getLanguage(String langCD) {
		return langCD == null ? "" : langCD.split("[_-]")[0].toLowerCase();
	}
}
