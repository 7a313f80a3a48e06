/*
 * Builds the key anew on each call from HwSelfUpdateUtility's package name, so the key follows
 * whatever name was stored last.
 */
package com.huawei.android.selfupdate.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hides device ids sent with the update check: DES (ECB, PKCS5) under a key made from the MD5 of
 * the checking package's name, as hex. Null stays null; a failure gives "".
 */
public final class DESEncryptor {
	private DESEncryptor() {
	}

	public static String desEncrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			// An unset package name becomes the text "null", so encryption still runs. Only the
			// first 8 of the 16 MD5 bytes form the DES key.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(HwSelfUpdateUtility.getPackegename()).getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5, 0, 8, "DES"));
			// PKCS5 pads the input to whole 8-byte blocks, so a 15-byte input becomes 16 bytes,
			// which is 32 hex characters.
			return MD5Calculator.toHex(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			HwSelfUpdateUtility.LOG_D(DESEncryptor.class, "desEncrypt failed " + e);
			return "";
		}
	}
}
