/*
 * Produces MD5 digests as upper-case hex and HMAC-SHA1 signatures as Base64 text, both computed
 * over the UTF-8 bytes of the input strings. Each public method hands the bytes to a private
 * helper that computes the raw result, then formats it. Every failure is logged through
 * DebugConfig and comes back as a null return rather than as an exception.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.util.Base64;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils
{
    /**
     * Returns 32 characters, because MD5 yields 16 bytes and each byte becomes two hex digits; a
     * null text makes getBytes throw, and the catch turns that into null.
     */
    public static String md5Hex(String text)
    {
        try
        {
            byte[] hash = digest("MD5", text.getBytes("UTF-8"));
            if (hash != null)
            {
                // lower-case table, left unused; the result is upper-case hex
                char[] lowerCaseChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
                char[] upperCaseChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
                char[] hexChars = toHexChars(hash, upperCaseChars);
                return new String(hexChars);
            }
        }
        catch (Exception e)
        {
            DebugConfig.e(CryptoUtils.class.getSimpleName(), "encryptMD5 error");
        }
        return null;
    }

    /**
     * An unknown algorithm name throws inside getInstance, is caught here and yields null, which
     * md5Hex treats as failure.
     */
    private static byte[] digest(String algorithm, byte[] data)
    {
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest != null)
            {
                return messageDigest.digest(data);
            }
        }
        catch (Exception e)
        {
            DebugConfig.e(CryptoUtils.class.getSimpleName(), "encrypt error");
        }
        return null;
    }

    /**
     * Base64.DEFAULT ends the output with a newline, so a 20-byte SHA-1 MAC comes back as 28
     * characters plus that line break.
     */
    public static String hmacSha1Base64(String data, String key)
    {
        try
        {
            byte[] mac = hmacSha1(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
            if (mac != null)
            {
                byte[] encoded = Base64.encode(mac, Base64.DEFAULT);
                return new String(encoded, "UTF-8");
            }
        }
        catch (Exception e)
        {
            DebugConfig.e(CryptoUtils.class.getSimpleName(), "hmacSha1 error");
        }
        return null;
    }

    private static byte[] hmacSha1(byte[] data, byte[] key)
    {
        byte[] result = null;
        // When data or key is null, the MAC is never computed and null is returned.
        if ((data != null) && (key != null))
        {
            try
            {
                SecretKeySpec keySpec = new SecretKeySpec(key, "HmacSHA1");
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(keySpec);
                result = mac.doFinal(data);
            }
            catch (Exception e)
            {
                DebugConfig.e(CryptoUtils.class.getSimpleName(), "hmacSha1 error");
            }
        }
        return result;
    }

    /**
     * Writes two digits per byte, high nibble first, into an array twice the input length.
     */
    private static char[] toHexChars(byte[] bytes, char[] digits)
    {
        int j = 0;
        int i = bytes.length;
        char[] hexChars = new char[i << 1];
        i = 0;
        while (i < bytes.length)
        {
            int k = j + 1;
            // Masking with 0xF0 before the unsigned shift keeps the index in 0..15 even for
            // negative bytes. For example, (byte) 0xFF gives 0xF0 >>> 4 = 15, which is 'F',
            // whereas shifting the sign-extended value would go out of range.
            hexChars[j] = digits[((bytes[i] & 0xF0) >>> 4)];
            j = k + 1;
            hexChars[k] = digits[(bytes[i] & 0xF)];
            i += 1;
        }
        return hexChars;
    }
}
