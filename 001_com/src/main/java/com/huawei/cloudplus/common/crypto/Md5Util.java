/*
 * Hashes a string's UTF-8 bytes with one MessageDigest shared by every call and returns the digest
 * as lowercase hexadecimal, two characters per byte.
 */
package com.huawei.cloudplus.common.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Synchronized because the single static digest holds running state, and reset clears any
     * leftover input before each update. A byte below 16, such as 0x0A, gets a leading '0' so it
     * prints as 0a.
     */
    public static synchronized String md5Hex(String data) {
        StringBuffer buffer = new StringBuffer();
        digest.reset();
        try {
            digest.update(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] b = digest.digest();
        buffer.setLength(0);
        for (int i = 0; i < b.length; i ++) {
            int unsignedByte = b[i] & 0xff;
            if (unsignedByte < 16) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(unsignedByte));
        }
        return buffer.toString();
    }
}
