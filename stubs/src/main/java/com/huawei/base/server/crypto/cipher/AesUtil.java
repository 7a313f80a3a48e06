/*
 * Stand-in for the base library's AES helper: Base64 text in and out, the key's bytes also serving
 * as the IV of CBC modes. Failures give null.
 */
package com.huawei.base.server.crypto.cipher;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private AesUtil() {
    }

    public static String encrypt(String data, String key, String transformation) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, transformation).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data, String key, String transformation) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key, transformation).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String transformation) throws Exception {
        byte[] raw = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("CBC")) {
            cipher.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));
        } else {
            cipher.init(mode, new SecretKeySpec(raw, "AES"));
        }
        return cipher;
    }
}
