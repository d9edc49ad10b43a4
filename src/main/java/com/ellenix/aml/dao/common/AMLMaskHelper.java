/*
 * Masks personal values according to a per-field format read from maskField.properties. getFormat
 * looks the field up, and _getFormat splits the format on spaces into rows of direction (F or B),
 * pattern and optional required length. mask picks the first row whose length is absent or equals
 * the value's length, then hands the value to maskForward or maskBackward. maskForward walks the
 * pattern and the value together, masking, copying or inserting characters. maskBackward reverses
 * both, runs maskForward and reverses the result. A mask symbol of zero from the caller means
 * MASK_SYMBOL is used.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.jspeed.base.util.PSUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AMLMaskHelper {
	/**
	 * Characters treated as separators: 's' and 'S' keep them unmasked, and maskForward drops a
	 * separator from the pattern when the value's previous character is one of these.
	 */
	public static final char[] spChar = new char[] { '~', '!', '@', '#', '$', '%', '&', '*', '(', ')', '{', '}', '[',
			']', '-', '+', '=', '_', ':', ';', ',', '.' };
	/*
	 * f format
	 */
	public static final String REMOVE_F = "[F\\{|\\}]";
	/**
	 * Used as a character class: stripping F, braces, '|', '*' and every digit from an F token
	 * leaves its pattern, e.g. "F{iiiiii-iM}14" gives "iiiiii-iM".
	 */
	public static final String REMOVE_FD = "[F\\{|\\}\\d*]";
	/**
	 * Also a character class, but it contains \D, so it strips every non-digit and keeps only
	 * digits: "F{iiiiii-iM}14" gives "14", the required value length.
	 */
	public static final String REMOVE_FC = "[F\\{\\D*\\}]";
	public static final String OPEN_F = "F\\{";
	public static final String CLOSE = "\\}";
	/*
	 * b format
	 */
	public static final String REMOVE_B = "[B\\{|\\}]";
	/**
	 * B counterparts of REMOVE_FD and REMOVE_FC, e.g. "B{Immmmm}" gives pattern "Immmmm" and
	 * length "".
	 */
	public static final String REMOVE_BD = "[B\\{|\\}\\d*]";
	public static final String REMOVE_BC = "[B\\{\\D*\\}]";
	public static final String OPEN_B = "B\\{";
	/*
	 * set symbol
	 */
	public static final char MASK_SYMBOL = PSUtil.getProperty("aml.config", "MASK_SYMBOL", "*").charAt(0);
	public static AMLMaskHelper instance;
	/**
	 * Matches "F{", one or more characters other than F, &, {, |, } and $, then "}", then optional
	 * digits for the required length; find() takes the first such run within a token.
	 */
	public static Pattern fPattern = Pattern.compile("F\\{[^F&\\{|\\}$]+\\}\\d*");
	public static Pattern bPattern = Pattern.compile("B\\{[^B&\\{|\\}$]+\\}\\d*");

	private AMLMaskHelper() {
	}

	/**
	 * GET MASKS.
	 * 
	 * @param fieldName:
	 *            DB-FIELD NAME or TABLE-COLUMN NAME
	 * @return 개인정보가 포함된 경우 마스킹 정책에 의한 값. 일반 정보인 경우 null
	 */
	public String[][] getFormat(String fieldName) {
		// The property value may hold several space-separated format entries for the one field.
		String formatStr = PSUtil.getProperty("maskField.properties", fieldName);
		return _getFormat(formatStr != null ? formatStr : null);
	}

	/**
	 * Returns only {direction, pattern} for the first B or F run in the whole string, with no
	 * length, and keeps the raw string as an F pattern when neither form matches.
	 */
	public String[] _getFormat_Backup(String formatStr) {
		String[] result = null;
		if (formatStr != null) {
			result = new String[2];
			Matcher bMatcher = bPattern.matcher(formatStr);
			if (bMatcher.find()) {
				result[0] = "B";
				result[1] = bMatcher.group().replaceAll(REMOVE_B, "");
			} else {
				Matcher fMatcher = fPattern.matcher(formatStr);
				if (fMatcher.find()) {
					result[1] = fMatcher.group().replaceAll(REMOVE_F, "");
				} else {
					result[1] = formatStr;
				}
				result[0] = "F";
			}
		}
		return result;
	}

	/**
	 * Returns null for null input, otherwise one {direction, pattern, length} row per token, e.g.
	 * "F{iiiiii-iM}14 F{iiimmI}11" gives {F, iiiiii-iM, 14} and {F, iiimmI, 11}.
	 */
	public String[][] _getFormat(String formatStr) {
		String[][] result = null;
		if (formatStr != null) {
			// skip empty tokens produced by leading or repeated spaces
			ArrayList<String> filter = new ArrayList<String>();
			for (String sp : formatStr.split(" ")) {
				if (!"".equals(sp)) {
					filter.add(sp);
				}
			}
			String[] formatSp = new String[filter.size()];
			filter.toArray(formatSp);
			result = new String[formatSp.length][];
			for (int i = 0; i < result.length; i++) {
				result[i] = new String[3];
				Matcher bMatcher = bPattern.matcher(formatSp[i]);
				if (bMatcher.find()) {
					result[i][0] = "B";
					result[i][1] = bMatcher.group().replaceAll(REMOVE_BD, "");
					result[i][2] = bMatcher.group().replaceAll(REMOVE_BC, "");
				} else {
					Matcher fMatcher = fPattern.matcher(formatSp[i]);
					if (fMatcher.find()) {
						result[i][1] = fMatcher.group().replaceAll(REMOVE_FD, "");
						result[i][2] = fMatcher.group().replaceAll(REMOVE_FC, "");
					} else {
						// A token with no F{...} or B{...} form is used whole as a forward pattern
						// with no length, so "M" becomes {F, M, null}.
						result[i][1] = formatSp[i];
					}
					result[i][0] = "F";
				}
				// An empty length (no digits after the brace) becomes null, so mask applies that
				// row to values of any length; an empty pattern drops the length as well.
				if ("".equals(result[i][1]))
					result[i][2] = null;

				if ("".equals(result[i][2]))
					result[i][2] = null;
			}
		}
		return result;
	}

	/**
	 * Created on the first call and returned again afterwards; the constructor is private.
	 */
	public static AMLMaskHelper getInstance() {
		return (instance == null) ? instance = new AMLMaskHelper() : instance;
	}

	public int getMax(int num1, int num2) {
		return (num1 > num2) ? num1 : num2;
	}

	public int getMin(int num1, int num2) {
		return (num1 < num2) ? num1 : num2;
	}

	/**
	 * Every row built by _getFormat has a non-null pattern, so this is true whenever the field's
	 * format yields at least one token.
	 */
	public boolean isMaskField(String fieldName) {
		String[][] format = getFormat(fieldName);
		if (format != null) {
			for (String[] v : format) {
				if (v[1] != null) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isSpChar(char target) {
		for (int i = 0; i < spChar.length; i++) {
			if (spChar[i] == target) {
				return true;
			}
		}

		return false;
	}

	/**
	 * MASK VALUE.
	 * 
	 * @param fieldName
	 *            : field name used to look up the format (F{XXX} or B{XXX})
	 * @param target
	 *            : field value or column value
	 * @param maskSymbol
	 *            : for masking character
	 * @return : masked value
	 **/
	public String mask(String fieldName, Object target) {
		return mask(fieldName, target, (char) 0);
	}

	/**
	 * Rows are tried in order: a row without a length is applied at once, and a row with a length
	 * only when the value's length equals it; if none applies, the value comes back unmasked. With
	 * "F{iiiiii-iM}14 F{iiimmI}11", "701010-1234567" (14 characters) takes the first row and
	 * becomes "701010-1******".
	 */
	public String mask(String fieldName, Object target, char maskSymbol) {
		if (target != null) {
			String[][] format = getFormat(fieldName);
			if (format == null)
				return target.toString();
			for (String[] v : format) {
				if ("F".equals(v[0])) {
					if (v[2] == null) {
						return maskForward(target.toString(), v[1], (maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
					}
					try {
						if (target.toString().length() == Integer.parseInt(v[2]))
							return maskForward(target.toString(), v[1], (maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
					} catch (NumberFormatException e) {
						// invalid length: try the next format
					}
				} else {
					if (v[2] == null) {
						return maskBackward(target.toString(), v[1], (maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
					}
					try {
						if (target.toString().length() == Integer.parseInt(v[2]))
							return maskBackward(target.toString(), v[1], (maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
					} catch (NumberFormatException e) {
						// invalid length: try the next format
					}
				}
			}
			return target.toString();
		}

		return null;
	}

	/**
	 * MASK VALUE FROM FIRST VALUE
	 * 
	 * @param target
	 *            : field value or column value
	 * @param format
	 *            : field format(F{XXX})
	 * @return : masked value
	 **/
	public String maskForward(String target, String format) {
		return maskForward(target, format, (char) 0);
	}

	public String maskForward(String target, String format, char maskSymbol) {
		StringBuilder result = new StringBuilder();

		// Both buffers are sized to the value and format lengths combined, and the unused tail stays
		// zero. A zero marks the end of the value and stops the literal insertion.
		int maxcnt = target.toCharArray().length + format.toCharArray().length;
		int tlength = target.toCharArray().length;
		int tcnt = 0;
		int fcnt = 0;
		char[] targetChar = new char[maxcnt];
		char[] formatChar = new char[maxcnt];

		System.arraycopy(target.toCharArray(), 0, targetChar, 0, target.toCharArray().length);

		System.arraycopy(format.toCharArray(), 0, formatChar, 0, format.toCharArray().length);

		// fcnt and tcnt each advance at most once per pass, so neither reaches maxcnt inside the
		// loop.
		for (int i = 0; i < maxcnt; i++) {
			// check all mask or all open
			if (formatChar[fcnt] == 'M') {
				for (; tcnt < tlength; tcnt++) {
					result.append((maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
				}
				return result.toString();
			} else if (formatChar[fcnt] == 'I') {
				for (; tcnt < tlength; tcnt++) {
					result.append(targetChar[tcnt]);
				}
				return result.toString();
			} else if (formatChar[fcnt] == 'S') {
				for (; tcnt < tlength; tcnt++) {
					if (isSpChar(targetChar[tcnt])) {
						result.append(targetChar[tcnt]);
					} else {
						result.append((maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
					}
				}
				return result.toString();
			}

			if (formatChar[fcnt] == 'm') {
				result.append((maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
				tcnt++;
				fcnt++;
			} else if (formatChar[fcnt] == 's') {
				if (isSpChar(targetChar[tcnt])) {
					result.append(targetChar[tcnt]);
				} else {
					result.append((maskSymbol != 0) ? maskSymbol : MASK_SYMBOL);
				}
				tcnt++;
				fcnt++;
			} else if (formatChar[fcnt] == 'i' || formatChar[fcnt] == 'm' || formatChar[fcnt] == targetChar[tcnt]) {
				result.append(targetChar[tcnt++]);
				fcnt++;
			} else if (isSpChar(formatChar[fcnt]) && isSpChar(targetChar[tcnt - 1])) {
				fcnt++;
			} else if (targetChar[tcnt] != 0) {
				// insert the literal format character and shift the remaining target
				result.append(formatChar[fcnt]);
				// Example: value "01012345678" with pattern "iii-mmmm-iiii" copies "010". '-'
				// differs from '1', so '-' is written and the value shifts right. "1234" is then
				// masked, another '-' is inserted, and "5678" is kept, giving "010-****-5678".
				// tlength grows so later uppercase letters see the longer value.
				System.arraycopy(targetChar, tcnt, targetChar, tcnt + 1, (maxcnt - tcnt - 1));
				tcnt++;
				fcnt++;
				tlength++;
			}
		}

		// Once both buffers run out, the equality branch appends their zero characters; trim
		// removes them, along with any whitespace at either end.
		return result.toString().trim();
	}

	/**
	 * MASK VALUE FROM LAST VALUE
	 * 
	 * @param target
	 *            : field value or column value
	 * @param format
	 *            : field format(B{XXX})
	 * @return : masked value
	 **/
	public String maskBackward(String target, String format) {
		return maskBackward(target, format, (char) 0);
	}

	/**
	 * Example: "M9156789" with "Immmmm" runs forward on "9876519M" with "mmmmmI", which gives
	 * "*****19M" and finally "M91*****".
	 */
	public String maskBackward(String target, String format, char maskSymbol) {
		StringBuilder targetBuffer = new StringBuilder(target);
		StringBuilder formatBuffer = new StringBuilder(format);
		return new StringBuilder(maskForward(targetBuffer.reverse().toString(), formatBuffer.reverse().toString(),
				maskSymbol)).reverse().toString();
	}

	/**
	 * Runs only test02; each test method prints one sample value masked with one pattern.
	 */
	public static void main(String... args) {
		new AMLMaskHelper().test02();
	}

	public void test01() {
		String address1 = "가상시 예시구 샘플로";
		String address2 = "100(예시동,샘플타워)";

		String format[][];
		String maskStr1;
		String maskStr2;

		format = _getFormat("F{I}");
		maskStr1 = maskForward(address1, format[0][1], '*');
		format = _getFormat("F{S}");
		maskStr2 = maskForward(address2, format[0][1], '*');
		System.out.println(maskStr1 + " " + maskStr2);
	}

	public void test02() {
		String rnmcno = "701010-1234567";
		String format;
		String maskStr;

		format = "F{iiiiii-iM}14" + " " + "F{iiimmI}11";
		maskStr = mask(format, rnmcno, '*');
		System.out.println(maskStr);

		rnmcno = "12345-6789X";
		maskStr = mask(format, rnmcno, '*');
		System.out.println(maskStr);
	}

	public void test03() {
		String acno = "12349999999";
		String format[][];
		String maskStr;

		format = _getFormat("F{mmmmI}");
		maskStr = maskForward(acno, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test04() {
		String crdno = "9410-7878-8685-1234";
		String format[][];
		String maskStr;

		format = _getFormat("F{iiii-mmmm-mmmm-iiii}");
		maskStr = maskForward(crdno, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test05() {
		String passport = "M9156789";
		String format[][];
		String maskStr;

		format = _getFormat("B{Immmmm}");
		maskStr = maskBackward(passport, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test06() {
		String driveno = "00-01-123456-89";
		String format[][];
		String maskStr;

		format = _getFormat("F{ii-ii-iiimmm-mm}");
		maskStr = maskForward(driveno, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test07() {
		String rnmcno = "090101-1234567";
		String format[][];
		String maskStr;

		format = _getFormat("B{Immmmmm}");
		maskStr = maskBackward(rnmcno, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test08() {
		String cellphone = "010-1234-5678";
		String format[][];
		String maskStr;

		format = _getFormat("F{iii-mmmm-iiii}");
		maskStr = maskForward(cellphone, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test09() {
		String phoneno = "02-1230-4567";
		String format[][];
		String maskStr;

		format = _getFormat("F{iii-ssss-iiii}");
		maskStr = maskForward(phoneno, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test10() {
		String email = "user01@mail.example";
		String format[][];
		String maskStr;

		format = _getFormat("F{mmmI}");
		maskStr = maskForward(email, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test11() {
		String password = "user01@mail.example";
		String format[][];
		String maskStr;

		format = _getFormat("M");
		maskStr = maskForward(password, format[0][1], '*');
		System.out.println(maskStr);
	}

	public void test12() {
		String rnmcno = "701010-1234567";
		String format[][];
		String maskStr;

		format = _getFormat("F{iiiiii-iM}");
		maskStr = maskForward(rnmcno, format[0][1], '*');
		System.out.println(maskStr);
	}
}
