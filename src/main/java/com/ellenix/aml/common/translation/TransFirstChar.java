package com.ellenix.aml.common.translation;

import java.util.HashMap;

/**
 * Romanization of Korean initial consonants (Revised Romanization of Korean).
 */
public class TransFirstChar {

	private static final HashMap<String, String> NAMES = new HashMap<String, String>();

	static {
		String[][] table = { { "ㄱ", "g" }, { "ㄲ", "kk" }, { "ㄴ", "n" }, { "ㄷ", "d" }, { "ㄸ", "tt" }, { "ㄹ", "r" },
				{ "ㅁ", "m" }, { "ㅂ", "b" }, { "ㅃ", "pp" }, { "ㅅ", "s" }, { "ㅆ", "ss" }, { "ㅇ", "" }, { "ㅈ", "j" },
				{ "ㅉ", "jj" }, { "ㅊ", "ch" }, { "ㅋ", "k" }, { "ㅌ", "t" }, { "ㅍ", "p" }, { "ㅎ", "h" } };
		for (String[] row : table) NAMES.put(row[0], row[1]);
	}

	/** the romanization of an initial consonant (compatibility jamo); other text stays */
	public static String getFirstName(String jamo) {
		return NAMES.containsKey(jamo) ? NAMES.get(jamo) : jamo;
	}
}
