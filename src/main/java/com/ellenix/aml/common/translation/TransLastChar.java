package com.ellenix.aml.common.translation;

import java.util.HashMap;

/**
 * Romanization of Korean final consonants (Revised Romanization of Korean, at the end of a syllable).
 */
public class TransLastChar {

	private static final HashMap<String, String> NAMES = new HashMap<String, String>();

	static {
		String[][] table = { { "ㄱ", "k" }, { "ㄲ", "k" }, { "ㄳ", "k" }, { "ㄴ", "n" }, { "ㄵ", "n" }, { "ㄶ", "n" },
				{ "ㄷ", "t" }, { "ㄹ", "l" }, { "ㄺ", "k" }, { "ㄻ", "m" }, { "ㄼ", "l" }, { "ㄽ", "l" }, { "ㄾ", "l" },
				{ "ㄿ", "p" }, { "ㅀ", "l" }, { "ㅁ", "m" }, { "ㅂ", "p" }, { "ㅄ", "p" }, { "ㅅ", "t" }, { "ㅆ", "t" },
				{ "ㅇ", "ng" }, { "ㅈ", "t" }, { "ㅊ", "t" }, { "ㅋ", "k" }, { "ㅌ", "t" }, { "ㅍ", "p" }, { "ㅎ", "t" } };
		for (String[] row : table) NAMES.put(row[0], row[1]);
	}

	/** the romanization of a final consonant (compatibility jamo); other text stays */
	public static String getLastName(String jamo) {
		return NAMES.containsKey(jamo) ? NAMES.get(jamo) : jamo;
	}
}
