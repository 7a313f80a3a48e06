/*
 * Wraps AES in CBC mode with PKCS5 padding, HMAC-SHA1 and SHA-256 in static helpers that take and
 * return strings or bytes. Both AES encryptors and the decryptor build their cipher through
 * createCipher. Before that, each one requires a key of at least 16 bytes or characters and cuts a
 * longer key to its first 16, so the cipher always gets a 16-byte AES key. Ciphertext comes out
 * either as single-line Base64 or as uppercase hex, and decryptAes reads the Base64 form under the
 * same key and IV rules. The class keeps no state beyond its log tag.
 */
package com.huawei.updatesdk.sdk.foundation.security;

import android.util.Log;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.json.util.ArrayUtils;
import com.huawei.cloudplus.common.crypto.Base64Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.IllegalFormatException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CipherUtil {
    private static String TAG = "AESUtil";

    public static String encryptAes(String input, byte[] key, byte[] iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String value = null;
        if (key == null) {
            Log.e(TAG, "key is null!");
            return null;
        } else if (key.length < 16) {
            Log.e(TAG, "key len is less than 16");
            return null;
        } else {
            // Only the first 16 bytes of a longer key are used
            if (key.length > 16) {
                Log.w(TAG, "key len is more than 16, cut out");
                key = ArrayUtils.copyOf(key, 16);
            }
            // Mode 1 is Cipher.ENCRYPT_MODE. Checked exceptions from the cipher reach the caller
            // here, whereas decryptAes swallows them.
            Cipher ciper = createCipher(1, key, iv);
            value = Base64Util.encode(ciper.doFinal(input.getBytes("UTF-8")));
            // Removing every CR and LF from the Base64 text leaves the result as one unbroken
            // line.
            return value.replaceAll("\n", "").replaceAll("\r", "");
        }
    }

    /**
     * A new Cipher is built on each call, so calls share no cipher state. For CBC the IV must be
     * exactly 16 bytes, or init throws InvalidAlgorithmParameterException.
     */
    private static Cipher createCipher(int mode, byte[] key, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher ciper = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec sp = new IvParameterSpec(iv);
        ciper.init(mode, skeySpec, sp);
        return ciper;
    }

    /**
     * Every exception from Base64 decoding, padding or decryption is caught and logged, and null
     * is returned, so a wrong key and malformed input look the same to the caller. A null key or
     * one shorter than 16 bytes also gives null. Mode 2 is Cipher.DECRYPT_MODE.
     */
    public static String decryptAes(String input, byte[] key, byte[] iv) {
        String value = null;
        if (key == null) {
            Log.e(TAG, "key is null!");
            return null;
        } else if (key.length < 16) {
            Log.e(TAG, "key len is less than 16");
            return null;
        } else {
            try {
                if (key.length > 16) {
                    Log.w(TAG, "key len is more than 16, cut out");
                    key = ArrayUtils.copyOf(key, 16);
                }
                Cipher ciper = createCipher(2, key, iv);
                byte[] byteString = Base64Util.decode(input);
                // The plaintext bytes are read as UTF-8, the same charset encryptAes uses when
                // encoding.
                value = new String(ciper.doFinal(byteString), "UTF-8");
            } catch (Exception e) {
                AppLogger.e(TAG, e.toString());
            }
            return value;
        }
    }

    /**
     * The result is the raw 20-byte HMAC-SHA1 tag. The key length is not checked here.
     */
    public static byte[] hmacSha1(byte[] value, byte[] keyValue) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec secretKey = new SecretKeySpec(keyValue, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        return mac.doFinal(value);
    }

    /**
     * Hashes the UTF-8 bytes of base and returns 64 uppercase hex digits, two per digest byte. Any
     * failure, including a null base, is logged and returned as null.
     */
    public static String sha256(String base) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();
            for (byte b : digest.digest()) {
                // For a Byte argument, %X adds 256 to negative values, so the byte -1 becomes FF
                // and 10 becomes 0A.
                hexString.append(String.format("%02X", new Object[]{Byte.valueOf(b)}));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            AppLogger.e(TAG, ex.toString());
            return null;
        } catch (UnsupportedEncodingException ex) {
            AppLogger.e(TAG, ex.toString());
            return null;
        } catch (IllegalFormatException ex) {
            AppLogger.e(TAG, ex.toString());
            return null;
        } catch (Exception ex) {
            AppLogger.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Same key handling as encryptAes, but the key is a string whose first 16 characters are taken
     * as ASCII bytes. A null key returns null without logging.
     */
    public static String encryptAesToHex(String input, String key, byte[] iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (key == null) {
            return null;
        }
        if (key.length() < 16) {
            Log.e(TAG, "key len is less than 16");
            return null;
        }
        if (key.length() > 16) {
            Log.w(TAG, "key len is more than 16, cut out");
            key = key.substring(0, 16);
        }
        // Mode 1 encrypts. Padding makes the ciphertext a multiple of 16 bytes, so a 5-byte input
        // gives 16 bytes and 32 hex characters.
        Cipher ciper = createCipher(1, key.getBytes("ASCII"), iv);
        byte[] buf = ciper.doFinal(input.getBytes("UTF-8"));
        String hexString = "";
        for (int i = 0; i < buf.length; i++) {
            // Masking with 255 gives the unsigned value: byte -15 becomes 241, which is f1. Byte
            // 10 becomes a, which is then padded to 0a. The whole string is uppercased at the end.
            String hex = Integer.toHexString(buf[i] & 255);
            if (hex.length() == 1) {
                hexString = hexString + "0" + hex;
            } else {
                hexString = hexString + hex;
            }
        }
        return hexString.toUpperCase(Locale.US);
    }
}
