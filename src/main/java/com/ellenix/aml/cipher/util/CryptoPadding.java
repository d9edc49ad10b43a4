/*
 * Contract for adding and removing block-size padding on byte arrays.
 */
package com.ellenix.aml.cipher.util;

public interface CryptoPadding {
	
	public byte[] addPadding(byte[] inputData, int blockSize);
	
	public byte[] removePadding(byte[] inputData, int blockSize);
	
}
