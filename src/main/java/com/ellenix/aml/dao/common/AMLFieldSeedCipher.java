/*
 * Encrypts and decrypts field strings with SEED, keyed by the bytes of LicenseHelper.licensekey,
 * and carries the ciphertext as MIME Base64. encode wraps the output at 76 characters using the
 * platform line separator, and the MIME decoder in decode_aml accepts those breaks. A null key or
 * null data is returned unchanged.
 */
package com.ellenix.aml.dao.common;

import jspeed.base.internal.security.LicenseHelper;
import jspeed.base.util.SEED;

import java.util.Base64;

/**
 * seed + base64 암호화
 */
public class AMLFieldSeedCipher extends AbstractAMLFieldCipher {

	@Override
	protected String decode_aml(String fieldName, String data, Object otherInfo)
			throws Exception {
		Base64.Decoder decoder = Base64.getMimeDecoder();
		String key = getKey();

		if (key != null && data != null && data.length() >= 0)
		{
			SEED seed = new SEED(key.getBytes());
			byte[] b = seed.Decrypt(decoder.decode(data));
			return  new String(b);
		}

		return data;
	}

	public String encode(String fieldName, String data, Object otherInfo)
			throws Exception {
		Base64.Encoder encoder = Base64.getMimeEncoder(76, System.lineSeparator().getBytes());
		String key = getKey();

		if (key != null && data != null && data.length() >= 0)
		{
			SEED seed = new SEED(key.getBytes());
			String encode = encoder.encodeToString(seed.Encrypt(data.getBytes()));
			return encode;
		}
		return data;
	}

	protected String getKey()
	{
		return LicenseHelper.licensekey;
	}

}
