/*
 * Encrypts and decrypts strings with AES through CipherUtil. The key comes from getKey, and the IV
 * is taken from AppServiceInfo and Base64-decoded. Both directions log any exception and return
 * the input text unchanged, so a caller cannot tell from the result alone whether the transform
 * happened.
 */
package com.huawei.updatesdk.support.crypto;

import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.security.CipherUtil;
import com.huawei.updatesdk.service.appinfo.AppServiceInfo;

public final class CommonEncrypt {
    private static CommonEncrypt instance = new CommonEncrypt();

    private CommonEncrypt() {
    }

    public static String encrypt(String text) {
        String key = getKey();
        try {
            // The key string becomes UTF-8 bytes, and decrypt builds key and IV the same way, so a
            // round trip works only while both stay unchanged.
            text = CipherUtil.encryptAes(text, key.getBytes("UTF-8"), Base64Util.decode(AppServiceInfo.getInstance().getIv()));
        } catch (Exception e) {
            AppLogger.e("CommonEncrypt", "encrypt failed", e);
        }
        return text;
    }

    public static String decrypt(String text) {
        try {
            text = CipherUtil.decryptAes(text, getKey().getBytes("UTF-8"), Base64Util.decode(AppServiceInfo.getInstance().getIv()));
        } catch (Exception e) {
            AppLogger.e("CommonEncrypt", "Decrypt failed", e);
        }
        return text;
    }

    // Moves the last two characters of the key material to the front
    private static String getKey() {
        String keyMaterial = "";
        // For example, material "abcdef" yields "efabcd"; material of two characters or fewer is
        // returned as is.
        if (keyMaterial.length() > 2) {
            String head = keyMaterial.substring(0, keyMaterial.length() - 2);
            return keyMaterial.substring(keyMaterial.length() - 2, keyMaterial.length()) + head;
        } else {
            return keyMaterial;
        }
    }

    public static CommonEncrypt getInstance() {
        return instance;
    }
}
