/*
 * Thin delegation layer. The two-argument methods and their Data-named forms pass to CryptoUtils
 * with the caller's key. The one-argument encrypt and its Key-named forms pass to
 * RsaUtil.encryptRsa.
 */
package com.huawei.pay.server.biz.util;

import com.huawei.cloudplus.common.crypto.RsaUtil;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.wallet.common.device.SystemInfo;

/**
 * Request crypto of the server layer: fields and gateway bodies are AES-encrypted with a 16-char
 * key made per request (KeyUtil), and that key travels RSA-wrapped with the trade server's public
 * key. serialNo values start with the device id.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String data, String key) {
        // As in CryptoUtils, a failure comes back as null, not as an exception.
        return CryptoUtils.encrypt(data, key);
    }

    public static String decrypt(String data, String key) {
        return CryptoUtils.decrypt(data, key);
    }

    public static String encryptData(String data, String key) {
        return encrypt(data, key);
    }

    public static String decryptData(String data, String key) {
        return decrypt(data, key);
    }

    /** The AES key wrapped with the server's RSA public key, Base64. */
    public static String encrypt(String aesKey) {
        return RsaUtil.encryptRsa(aesKey);
    }

    public static String encryptKey(String aesKey) {
        return encrypt(aesKey);
    }

    public static String encryptAesKey(String aesKey) {
        return encrypt(aesKey);
    }

    public static String getSerialPrefix() {
        // Read on each call through the application context that ContextHolder holds; nothing is
        // cached here.
        return SystemInfo.getDeviceId(ContextHolder.getInstance().appContext);
    }
}
