/*
 * Stand-in for the jspeed framework's licence authority, jspeed.base.internal.security.LicenseHelper.
 * It always refuses: there is no licensed product, and the licence key stays null.
 */
package jspeed.base.internal.security;

public final class LicenseHelper {

	/** the licence key; no licence is ever granted here */
	public static String licensekey = null;

	private LicenseHelper() {
	}

	/** the licensed product entries: none */
	public static String getProductElement() {
		return null;
	}
}
