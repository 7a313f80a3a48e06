package com.huawei.pay.server.sign;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native signing library libWalletSign, which the tree lacks: it keeps the middle
 * third of each registered key, joins it with the head and tail WalletSignUtil keeps, and signs the
 * content with that PKCS#8 RSA key (type 1 SHA256withRSA, else SHA1withRSA), Base64. Named in the
 * "shadows" line of robolectric.properties.
 */
@Implements(WalletSignUtil.class)
public class ShadowWalletSignUtil {
    private static final ConcurrentHashMap<String, String> MIDDLES = new ConcurrentHashMap<String, String>();

    @Implementation
    protected static void putHashMap(String appId, String value) {
        MIDDLES.put(appId, value);
    }

    @Implementation
    protected static void removeHashMap(String appId) {
        MIDDLES.remove(appId);
    }

    @Implementation
    protected static String sign(String appId, String content, int type, Context context) {
        try {
            String key = WalletSignUtil.getAAA(appId) + MIDDLES.get(appId) + WalletSignUtil.getBBB(appId);
            Signature signature = Signature.getInstance(type == 1 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
