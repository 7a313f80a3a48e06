/*
 * Each key is 16 picks from 62 characters, drawn with one shared SecureRandom. nextInt(62) gives 0
 * to 61, so a draw of 10 picks 'a'. The ASCII result is 16 UTF-8 bytes, an AES-128 key for
 * CryptoUtils, and all three public methods return this same kind of key.
 */
package com.huawei.pay.server.base64;

import java.security.SecureRandom;

/**
 * Random 16-character AES keys, one per request (the session key of a gateway call).
 */
public final class KeyUtil {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyUtil() {
    }

    public static String generateKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String generateSessionKey() {
        return generateKey();
    }

    public static String generateAesKey() {
        return generateKey();
    }
}
