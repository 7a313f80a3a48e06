/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal, or an
 * empty string when either exception stops the digest from being computed.
 */
package com.huawei.pay.crypto;

import com.huawei.pay.log.HwPayLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * Zero-length array used only as a monitor, shared by every call so that md5Hex runs one
     * thread at a time.
     */
    private static final byte[] LOCK = new byte[0];

    public static String md5Hex(String message) {
        synchronized (LOCK) {
            byte[] digest = null;
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(message.getBytes("UTF-8"));
                digest = md5.digest();
            } catch (UnsupportedEncodingException e) {
                HwPayLog.logError("md5 UnsupportedEncodingException");
            } catch (NoSuchAlgorithmException e) {
                HwPayLog.logError("md5 UnsupportedEncodingException");
            }
            // Stays empty when digest is still null, meaning one of the two catch blocks ran.
            String hexString = "";
            if (digest != null) {
                StringBuilder hexStringBuilder = new StringBuilder();
                hexStringBuilder.setLength(0);
                for (int i = 0; i < digest.length; i++) {
                    // Masks to 0..255 and pads values below 0x10, so byte 0x0A becomes "0a" and
                    // each of the 16 bytes gives two characters.
                    int j = digest[i] & 0xFF;
                    if (j < 0x10) {
                        hexStringBuilder.append('0');
                    }
                    hexStringBuilder.append(Integer.toHexString(j));
                }
                hexString = hexStringBuilder.toString();
            }
            return hexString;
        }
    }
}
