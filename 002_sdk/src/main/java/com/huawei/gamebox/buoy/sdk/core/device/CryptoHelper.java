/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, writing the ciphertext as
 * uppercase hexadecimal text.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the session's secret key (its first 16 bytes), as hexadecimal text: the user id sent
 * with store requests is the encrypted IMEI, and the server sends the domain whitelist encrypted.
 */
public final class CryptoHelper {
    private CryptoHelper() {
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        byte[] aesKey = new byte[16];
        // Only the first 16 key bytes are used, giving AES-128; a shorter key is padded with zero
        // bytes.
        System.arraycopy(key, 0, aesKey, 0, Math.min(16, key.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher;
    }

    public static String deriveUserId(String imei, String secretKey) throws Exception {
        StringBuilder hex = new StringBuilder();
        // The secret key is taken as UTF-8 text here, while decrypt takes raw bytes. Padding
        // rounds up to whole 16-byte blocks, so a 15-byte IMEI gives 16 bytes and 32 hex
        // characters.
        for (byte b : cipher(Cipher.ENCRYPT_MODE, secretKey.getBytes("UTF-8")).doFinal(imei.getBytes("UTF-8"))) {
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }

    public static String decrypt(String hexData, byte[] key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(KeyDecoder.decode(hexData.toCharArray())), "UTF-8");
    }
}
