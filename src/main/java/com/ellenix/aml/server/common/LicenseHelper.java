/*
 * Holds one shared set of licence flags for three features, WL, KYC and STR, and decides from them
 * whether a page ID may be opened. setLicenseKey picks this product's entry from a key list and
 * sets the flags from it. isValidPage then checks the page's prefixes against the pages table.
 * Until setLicenseKey runs, every flag is false, so every page listed in the table is refused.
 */
package com.ellenix.aml.server.common;

import java.util.HashMap;

import jspeed.base.util.StringHelper;

public final class LicenseHelper {
	
	private static LicenseHelper instance;
	
	/**
	 * The entry chosen by setLicenseKey; reset to null at the start of each call.
	 */
	String licenseKey;
	boolean hasKYC;
	boolean hasWL;
	boolean hasSTR;
	// page id prefix -> { WL, KYC, STR } flags
	HashMap pages = new HashMap();
	
	public boolean isHasKYC() {
		return hasKYC;
	}
	public boolean isHasWL() {
		return hasWL;
	}
	public boolean isHasSTR() {
		return hasSTR;
	}

	/**
	 * Creates the single instance on first use; synchronized so concurrent first calls cannot
	 * build two.
	 */
	public static synchronized LicenseHelper getInstance() throws Exception {
		if (instance == null)
			instance = new LicenseHelper();
		
		return instance;
	}

	private LicenseHelper() throws Exception {
		pages.put("AML_10_03", new boolean[]{true,false,false});
		pages.put("AML_10_05", new boolean[]{true,true,false});
		pages.put("AML_10_14", new boolean[]{true,true,false});
		pages.put("AML_10_04", new boolean[]{false,true,false});
		pages.put("AML_10_20", new boolean[]{false,true,false});
		pages.put("AML_40_01", new boolean[]{false,true,true});
		pages.put("AML_40_02", new boolean[]{false,true,false});
		pages.put("AML_40_04", new boolean[]{false,true,true});
		pages.put("AML_40", new boolean[]{false,true,true});
		pages.put("AML_20", new boolean[]{false,false,true});
		pages.put("AML_50", new boolean[]{false,false,true});
	}
	
	public HashMap toHashMap() {
		HashMap hm = new HashMap();
		hm.put("HAS_WL", hasWL?"Y":"N");
		hm.put("HAS_KYC", hasKYC?"Y":"N");
		hm.put("HAS_STR", hasSTR?"Y":"N");
		return hm;
	}
	
	/**
	 * The array order is {WL, KYC, STR}, as in pages. A page with no entry passes, and so does a
	 * page where any feature it marks true is licensed.
	 */
	private boolean isValid(boolean[] reqtyp) {
		if (reqtyp == null) return true;
		if (reqtyp[0] && hasWL) return true;
		if (reqtyp[1] && hasKYC) return true;
		if (reqtyp[2] && hasSTR) return true;
		return false;
	}
	
	public boolean isValidPage(String pageID) {
		// IDs shorter than six characters or not starting with AML are always allowed.
		if (pageID.length() >= 6 && pageID.startsWith("AML")) {
			String key = pageID.substring(0, 6);
			
			// Both prefixes must pass, and the 9-character prefix is checked only after the
			// 6-character one passes. For example, AML_40_02 needs KYC or STR for AML_40, then KYC
			// for AML_40_02.
			boolean b = isValid((boolean[]) pages.get(key));
			
			//9자리 비교
			if (b) {
				if (pageID.length() > 8) {
					key = pageID.substring(0, 9);
				b = isValid((boolean[]) pages.get(key));
			}
			}
			
	        System.out.println("isValidPage="+pageID+":"+b);
			return b;
		}
		
		return true;
	}

	protected void setLicenseKey(String licenseKey, String productName) throws Exception {
		this.licenseKey = null;
		
		String[] arrLicense = StringHelper.split(licenseKey);
		
		for (int i = 0; i < arrLicense.length; i++) {
			// There is no break, so if several entries start with productName, the last one wins.
			if (arrLicense[i].startsWith(productName)) {
				this.licenseKey = arrLicense[i];
			}
		}
		
		if (this.licenseKey == null)
			throw new Exception("Invalid License : product error"); 

		if (this.licenseKey.equals("aml")) {
			hasKYC = true;
			hasWL = true;
			hasSTR = true;
		} else {
			hasKYC = false;
			hasWL = false;
			hasSTR = false;

			// Suffix mapping: 1T gives WL, 2T KYC, 3T STR, 4T WL and KYC, 5T WL and STR, 6T KYC
			// and STR. Any other suffix leaves all three flags false.
			if (this.licenseKey.endsWith("1T") || this.licenseKey.endsWith("5T") || this.licenseKey.endsWith("4T"))
				hasWL = true;
			if (this.licenseKey.endsWith("3T") || this.licenseKey.endsWith("5T") || this.licenseKey.endsWith("6T"))
				hasSTR = true;
			if (this.licenseKey.endsWith("2T") || this.licenseKey.endsWith("6T") || this.licenseKey.endsWith("4T"))
				hasKYC = true;
		}
		
	}

}
