/*
 * Stand-in for the jspeed framework class jspeed.base.util.DateHelper.
 */
package jspeed.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateHelper {

	private DateHelper() {
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	private static int field(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}

	public static int getHourOfDay(Date date) {
		return field(date, Calendar.HOUR_OF_DAY);
	}

	public static int getMinute(Date date) {
		return field(date, Calendar.MINUTE);
	}
}
