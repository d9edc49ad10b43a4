package com.ellenix.aml.basic.common.util;

public class DateUtil {

	/** today as yyyyMMdd */
	public static String getShortDateString() {
		return Util.toDay("yyyyMMdd");
	}
}
