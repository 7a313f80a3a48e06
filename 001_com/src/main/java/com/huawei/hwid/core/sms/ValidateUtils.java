package com.huawei.hwid.core.sms;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input rules of the account screens: an account name (email, phone number or user name) and
 * passwords of 8 to 32 characters without spaces.
 */
public final class ValidateUtils {
    private ValidateUtils() {
    }

    public static boolean isValidUsername(String name) {
        return !TextUtils.isEmpty(name) && name.matches("[\\w.@+\\-]{1,128}");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** True when every password given is 8 to 32 characters long and has no spaces. */
    public static boolean isValidPassword(String[] passwords) {
        for (String password : passwords) {
            if (password == null || password.length() < 8 || password.length() > 32 || password.matches(".*\\s.*")) {
                return false;
            }
        }
        return true;
    }
}
