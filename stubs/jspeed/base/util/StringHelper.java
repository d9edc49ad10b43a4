/*
 * Stand-in for the jspeed framework class jspeed.base.util.StringHelper: static string helpers.
 */
package jspeed.base.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class StringHelper {

	private StringHelper() {
	}

	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** the default when s is null */
	public static String nvl(String s, String defaultValue) {
		return s == null ? defaultValue : s;
	}

	/** the default when value is null or empty, else its text */
	public static String evl(Object value, String defaultValue) {
		if (value == null || "".equals(value.toString())) return defaultValue;
		return value.toString();
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** comma-separated items; null or "" give none */
	public static String[] split(String s) {
		return split(s, ",");
	}

	/** items between any of the delimiter characters, empty items dropped */
	public static String[] split(String s, String delimiters) {
		if (s == null) return new String[0];
		StringTokenizer st = new StringTokenizer(s, delimiters);
		String[] items = new String[st.countTokens()];
		for (int i = 0; i < items.length; i++) items[i] = st.nextToken();
		return items;
	}

	public static String[] split(String s, char delimiter) {
		return split(s, delimiter, false, false);
	}

	public static String[] split(String s, char delimiter, boolean trim, boolean skipEmpty) {
		if (s == null) return new String[0];
		List<String> items = new ArrayList<String>();
		int from = 0;
		while (true) {
			int to = s.indexOf(delimiter, from);
			String item = to < 0 ? s.substring(from) : s.substring(from, to);
			if (trim) item = item.trim();
			if (!(skipEmpty && item.length() == 0)) items.add(item);
			if (to < 0) break;
			from = to + 1;
		}
		return items.toArray(new String[items.size()]);
	}

	public static int indexOf(String[] items, String s) {
		for (int i = 0; items != null && i < items.length; i++)
			if (items[i] == null ? s == null : items[i].equals(s)) return i;
		return -1;
	}

	/** 0 for a blank or unreadable number */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static String format(long value, String pattern) {
		return new DecimalFormat(pattern).format(value);
	}

	public static String replaceStr(String src, String from, String to) {
		if (src == null || from == null || from.length() == 0) return src;
		return src.replace(from, to);
	}
}
