/*
 * Symmetric helpers for pay data. One app-wide key is created lazily and stored in PayPrefs. The
 * one-argument encrypt and decrypt fetch that key through ContextHolder, while the two-argument
 * forms take any key. Every decrypt name ends in aesDecrypt, and every failure is logged and
 * returned as null instead of being thrown.
 */
package com.huawei.pay.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.storage.prefs.PayPrefs;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept in preferences and in memory: the UTF-8 bytes of a 16-character key,
 * AES/ECB/PKCS5Padding, Base64 text (the format the older cloudplus AesUtil writes). Failures give
 * null.
 */
public final class CryptoUtils {

    /**
     * The app's key, made at random on first use and kept in the pay preferences.
     */
    public static synchronized String getKey(Context context) {
        PayPrefs prefs = PayPrefs.getInstance(context);
        String key = prefs.getValue("pay_aes_key", "");
        // A missing or empty stored key triggers creation. synchronized stops two first callers
        // from each making and storing a different key.
        if (TextUtils.isEmpty(key)) {
            // 8 random bytes become 16 hex characters, and their 16 UTF-8 bytes form an AES-128
            // key. & 0xFF passes each byte as 0 to 255, so -1 is written as "ff".
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            key = sb.toString();
            prefs.putValue("pay_aes_key", key);
        }
        return key;
    }

    public static String getCryptoKey(Context context) {
        return getKey(context);
    }

    /**
     * The salt of the old storage layer: the pay_uuid the older code stored.
     */
    public static String getSalt(Context context) {
        return PayPrefs.getInstance(context).getValue("pay_uuid", "");
    }

    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key, so there must be 16, 24 or 32 of them. Any
            // other length fails in init, and the call returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            HwPayLog.logException("encrypt fail", e);
            return null;
        }
    }

    public static String aesDecrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // Base64.DEFAULT decoding also accepts the NO_WRAP text that encrypt writes. A wrong
            // key or altered text that breaks the padding yields null.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            HwPayLog.logException("decrypt fail", e);
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        return aesDecrypt(data, key);
    }

    public static String decryptWithKey(String data, String key) {
        return aesDecrypt(data, key);
    }

    /**
     * With the app's key.
     */
    public static String encrypt(String data) {
        return encrypt(data, getKey(ContextHolder.getInstance().appContext));
    }

    public static String encode(String data) {
        return encrypt(data);
    }

    public static String decrypt(String data) {
        return aesDecrypt(data, getKey(ContextHolder.getInstance().appContext));
    }
}
