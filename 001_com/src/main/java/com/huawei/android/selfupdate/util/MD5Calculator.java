/*
 * Hex MD5 helpers; toHex is package-private, and DESEncryptor in the same package encodes its
 * ciphertext with it.
 */
package com.huawei.android.selfupdate.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Calculator {
	private MD5Calculator() {
	}

	/** MD5 of the text's UTF-8 bytes as lower-case hex. */
	public static String getMD5Value(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// Every Java platform must provide MD5 and UTF-8, so the declared checked exceptions do
		// not occur in practice; a null text throws NullPointerException.
		return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// For example, byte -86 masks to 170 and prints aa; since every byte gives two digits,
			// an MD5 digest gives 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
