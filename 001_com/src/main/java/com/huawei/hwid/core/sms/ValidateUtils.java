/*
 * Static checks the account screens run on typed input before a request: a user name of word
 * characters and . @ + - up to 128 long, an email checked against the platform's pattern, and
 * passwords free of whitespace.
 */
package com.huawei.hwid.core.sms;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input rules of the account screens: an account name (email, phone number or user name) and
 * passwords without spaces (their callers check the length).
 */
public final class ValidateUtils {
    private ValidateUtils() {
    }

    public static boolean isValidUsername(String name) {
        // The whole name must match, so "a b" fails on the space and a 129-character name fails on
        // length.
        return !TextUtils.isEmpty(name) && name.matches("[\\w.@+\\-]{1,128}");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when no password given has a space. The length is the callers': the login, password
     * check, reset, quick reset and quick register fields and the register screens' confirmation
     * field cap at 32 as typed (PasswordValidator.checkLength); the register screens' first field
     * does not.
     */
    public static boolean isValidPassword(String[] passwords) {
        for (String password : passwords) {
            // A null entry counts as invalid; an empty array passes because the loop never runs.
            if (password == null || password.matches(".*\\s.*")) {
                return false;
            }
        }
        return true;
    }
}
