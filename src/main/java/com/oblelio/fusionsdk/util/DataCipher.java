/*
 * Repeating-key XOR: output byte i is input byte i XOR key[i % key.length], so a three-byte key
 * uses key[0] again at byte 3, and the output is as long as the input.
 */
package com.oblelio.fusionsdk.util;

/**
 * Format of the fssdk_config asset: each byte XOR the key's bytes in turn. The call is its own
 * inverse, so the same call also makes the file from the plain config.
 */
public final class DataCipher {
	public static byte[] decrypt(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
