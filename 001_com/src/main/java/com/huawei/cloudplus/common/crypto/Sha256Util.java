/*
 * Returns the SHA-256 digest of a string's UTF-8 bytes as 64 lowercase hexadecimal characters.
 */
package com.huawei.cloudplus.common.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Util {
    /**
     * A new MessageDigest per call keeps the method free of shared state, so it needs no locking.
     * A null src throws a NullPointerException out of the method, since only the encoding
     * exception is caught.
     */
    public static String sha256Hex(String src) {
        byte[] bytes = null;
        try {
            bytes = src.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bytes);
            byte[] digestBytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            String hexStr;
            for (int i = 0; i < digestBytes.length; i++) {
                hexStr = Integer.toHexString(digestBytes[i] & 0xFF);
                // Integer.toHexString drops leading zeros, so a byte such as 0x07 would print as
                // one digit; the added '0' keeps every byte at two characters.
                if (hexStr.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hexStr);
            }
            return stringBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
        }

        return null;
    }
}
