/*
 * Stand-in for the base library's session keys: one random session key per process, and the
 * 16-character AES key derived from it.
 */
package com.huawei.base.server.crypto;

import android.content.Context;

import java.security.SecureRandom;

public final class KeyUtil {
    private static String sessionKey;

    private KeyUtil() {
    }

    public static synchronized String getSessionKey(Context context) {
        if (sessionKey == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            sessionKey = sb.toString();
        }
        return sessionKey;
    }

    public static String deriveAesKey(String sessionKey) {
        return sessionKey == null || sessionKey.length() < 16 ? null : sessionKey.substring(0, 16);
    }
}
