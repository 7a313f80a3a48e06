/*
 * Turns a password into the lowercase hex SHA-256 digest of its UTF-8 bytes. A null password
 * throws NullPointerException.
 */
package com.huawei.hwid.core.encrypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form a password travels in to the account server: its SHA-256 digest in hex, never the
 * typed text.
 */
public final class PasswordEncrypter {
    private PasswordEncrypter() {
    }

    public static String encrypter(Context context, String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                // Two hex digits per byte, so the result is always 64 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
