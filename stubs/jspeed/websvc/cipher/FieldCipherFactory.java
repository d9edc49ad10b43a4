/*
 * Stand-in for the jspeed framework class jspeed.websvc.cipher.FieldCipherFactory:
 * hands out the field cipher, the project's AMLFieldSeedCipher.
 */
package jspeed.websvc.cipher;

import com.ellenix.aml.dao.common.AMLFieldSeedCipher;

public final class FieldCipherFactory {

	private static final IFieldCipher instance = new AMLFieldSeedCipher();

	private FieldCipherFactory() {
	}

	public static IFieldCipher getInstance() {
		return instance;
	}
}
