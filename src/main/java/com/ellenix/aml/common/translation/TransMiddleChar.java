package com.ellenix.aml.common.translation;

import java.util.HashMap;

/**
 * Romanization of Korean vowels (Revised Romanization of Korean).
 */
public class TransMiddleChar {

	private static final HashMap<String, String> NAMES = new HashMap<String, String>();

	static {
		String[][] table = { { "ㅏ", "a" }, { "ㅐ", "ae" }, { "ㅑ", "ya" }, { "ㅒ", "yae" }, { "ㅓ", "eo" }, { "ㅔ", "e" },
				{ "ㅕ", "yeo" }, { "ㅖ", "ye" }, { "ㅗ", "o" }, { "ㅘ", "wa" }, { "ㅙ", "wae" }, { "ㅚ", "oe" }, { "ㅛ", "yo" },
				{ "ㅜ", "u" }, { "ㅝ", "wo" }, { "ㅞ", "we" }, { "ㅟ", "wi" }, { "ㅠ", "yu" }, { "ㅡ", "eu" }, { "ㅢ", "ui" },
				{ "ㅣ", "i" } };
		for (String[] row : table) NAMES.put(row[0], row[1]);
	}

	/** the romanization of a vowel (compatibility jamo); other text stays */
	public static String getMiddletName(String jamo) {
		return NAMES.containsKey(jamo) ? NAMES.get(jamo) : jamo;
	}
}
