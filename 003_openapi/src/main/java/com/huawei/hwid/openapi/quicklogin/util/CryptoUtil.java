/*
 * Encrypts a text with the app's crypto key through CryptoUtils.
 */
package com.huawei.hwid.openapi.quicklogin.util;

import android.content.Context;

import com.huawei.pay.crypto.CryptoUtils;

/**
 * Encrypts a value with the app's crypto key (AES, Base64 text; null on failure).
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(Context context, String text) {
        // The key is fetched again on every call.
        return CryptoUtils.encrypt(text, CryptoUtils.getCryptoKey(context));
    }
}
