/*
 * Turns a string into its MD5 digest written as hex, logging and returning an empty string instead
 * of throwing if MD5 is unavailable.
 */
package com.oblelio.fusionsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public final class JyMD5 {
	/**
	 * Lowercase hex MD5 of the UTF-8 bytes.
	 */
	public static String stringToMD5(String str) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff turns a negative byte into its unsigned value, so each byte
				// gives exactly two digits, e.g. -1 becomes ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			JyLog.e(e.getMessage(), e);
			return "";
		}
	}
}
