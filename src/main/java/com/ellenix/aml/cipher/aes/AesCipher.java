/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and exchanges ciphertext
 * as Base64 text. Every constructor goes through setupKey, which fixes the key and initialization
 * vector for the instance. encrypt and decrypt then build a fresh Cipher per call from that state.
 * The no-argument constructor takes its key text from LicenseHelper.licensekey.
 */
package com.ellenix.aml.cipher.aes;

import com.ellenix.aml.basic.common.log.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jspeed.base.internal.security.LicenseHelper;

import org.apache.commons.codec.binary.Base64;

/**
 * AES(128/256) 기반의 Encryption, Decryption을 담당하는 class
 * 
 */
public class AesCipher {

	public enum KeyType {

		AES128, AES256
	}

	private Key keySpec;
	/**
	 * Set once by setupKey and reused by every encrypt and decrypt call. AES in CBC mode needs its
	 * encoded bytes to be exactly 16 long.
	 */
	private String iv;

	/**
	 * KeyType을 128으로 설정하고, LicenseHelper.licensekey로 키를 생성한다.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public AesCipher() throws UnsupportedEncodingException {
		setupKey(KeyType.AES128, LicenseHelper.licensekey);
	}

	/**
	 * KeyType을 128으로 설정하고, keyString으로 키를 생성한다.
	 * 
	 * @param keyStr
	 * @throws UnsupportedEncodingException
	 */
	public AesCipher(String keyStr) throws UnsupportedEncodingException {
		setupKey(KeyType.AES128, keyStr);
	}

	/**
	 * KeyType과 keyString으로 키를 생성한다.
	 * 
	 * @param keytype
	 * @param keyStr
	 * @throws UnsupportedEncodingException
	 */
	public AesCipher(KeyType keytype, String keyStr) throws UnsupportedEncodingException {
		setupKey(keytype, keyStr);
	}

	public String decrypt(String target) throws UnsupportedEncodingException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
		// The input must be Base64 of ciphertext made with the same key and IV. The decrypted
		// bytes are read back as UTF-8 text.
		byte[] byteStr = Base64.decodeBase64(target.getBytes("UTF-8"));
		return new String(cipher.doFinal(byteStr), "UTF-8");
	}

	public String encrypt(String target) throws UnsupportedEncodingException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));

		byte[] encBytes = cipher.doFinal(target.getBytes("UTF-8"));
		// Base64 output is plain ASCII, so reading it as UTF-8 loses nothing.
		String encStr = new String(Base64.encodeBase64(encBytes), "UTF-8");

		return encStr;
	}

	/**
	 * keyStr needs at least 16 characters, or substring throws StringIndexOutOfBoundsException.
	 * The key is the UTF-8 bytes of keyStr, cut or zero-padded to 16 bytes (AES128) or 32 bytes
	 * (AES256). For example, a 20-byte key string with AES256 fills bytes 0 to 19 and leaves 12
	 * zero bytes.
	 */
	private void setupKey(KeyType keytype, String keyStr) throws UnsupportedEncodingException {

		// IV is the first 16 characters of the key string
		iv = keyStr.substring(0, 16);
		
		byte[] keyBytes = null;
		switch (keytype) {
		case AES256:
			keyBytes = new byte[32];
			break;
		default:
			keyBytes = new byte[16];
			break;
		}

		byte[] temp = keyStr.getBytes("UTF-8");

		int len = temp.length > keyBytes.length ? keyBytes.length : temp.length;
		System.arraycopy(temp, 0, keyBytes, 0, len);

		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

		this.keySpec = keySpec;
	}

	/**
	 * Decrypts a fixed Base64 sample with a 16-character key. It logs the plain text at DEBUG, or
	 * the exception at ERROR.
	 */
	public static void main(String... args) {

		String encstr = "NznQAlFKbA213Dtu/zVOOOfwj+VQntTSh4D+9gFJGEE/Sn9g95rCX71kf/YY9I4LFR+uWQhl5H4mqOqEdnMk9Pixz+wYFNrUgKCSppK0R+0ZcTl5u2a4ztQMYyOjOfKNwfmuvO2e33hdGcVnRF29OWPoXZBDXEc3IzaJu5vsNj9ZVgVKk7nfQf2VTerYEa/7";

		AesCipher cipher = null;
		try {
			cipher = new AesCipher("1234567890123456");

			String decstr = cipher.decrypt(encstr);
			Log.logAML(Log.DEBUG, decstr);

		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}

	}
}
