/*
 * Stand-in for the jspeed framework class jspeed.base.util.SEED: the SEED block cipher
 * (BouncyCastle's SEEDEngine, ECB with PKCS#7 padding) under the first 16 bytes of the key.
 */
package jspeed.base.util;

import java.util.Arrays;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public class SEED {

	private final KeyParameter key;

	public SEED(byte[] key) {
		this.key = new KeyParameter(Arrays.copyOf(key, 16));
	}

	private byte[] run(boolean encrypt, byte[] data) throws InvalidCipherTextException {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(encrypt, key);
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int n = cipher.processBytes(data, 0, data.length, out, 0);
		n += cipher.doFinal(out, n);
		return Arrays.copyOf(out, n);
	}

	public byte[] Encrypt(byte[] data) throws InvalidCipherTextException {
		return run(true, data);
	}

	public byte[] Decrypt(byte[] data) throws InvalidCipherTextException {
		return run(false, data);
	}
}
