package com.ellenix.aml.common.translation;

import java.util.HashMap;

/**
 * Surnames whose customary spelling differs from their romanization (e.g. i is written lee).
 */
public class TransFirstCharExcept {

	private static final HashMap<String, String> SURNAMES = new HashMap<String, String>();

	static {
		String[][] table = { { "i", "lee" }, { "bak", "park" }, { "gim", "kim" }, { "choe", "choi" }, { "jeong", "jung" },
				{ "gang", "kang" }, { "jo", "cho" }, { "yun", "yoon" }, { "im", "lim" }, { "o", "oh" }, { "sin", "shin" },
				{ "gwon", "kwon" }, { "an", "ahn" }, { "yu", "yoo" }, { "go", "ko" }, { "mun", "moon" }, { "no", "noh" },
				{ "gwak", "kwak" }, { "seong", "sung" }, { "ju", "joo" }, { "u", "woo" }, { "gu", "koo" },
				{ "eom", "um" }, { "gil", "kil" }, { "gye", "kye" } };
		for (String[] row : table) SURNAMES.put(row[0], row[1]);
	}

	/** the customary spelling of a romanized surname, or the surname as given */
	public static String compareExceptChar(String surname) {
		return SURNAMES.containsKey(surname) ? SURNAMES.get(surname) : surname;
	}
}
