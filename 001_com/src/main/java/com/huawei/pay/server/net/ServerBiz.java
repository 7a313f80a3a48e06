/*
 * Base for server calls: subclasses implement execute, and the static helpers sign a request
 * through WalletSigner and build request ids from the clock and a random number.
 */
package com.huawei.pay.server.net;

import android.content.Context;

import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONException;

import com.huawei.pay.server.sign.WalletSigner;

public abstract class ServerBiz {
    /**
     * The exact string RSA256 passes 1 to WalletSigner.sign; any other value, null included,
     * passes 0.
     */
    public static String signRequest(String requestMethod, String url, String signParamName, Context context) {
        if ("RSA256".equals(signParamName)) {
            return WalletSigner.sign(requestMethod, url, 1, context);
        }
        return WalletSigner.sign(requestMethod, url, 0, context);
    }

    /**
     * Builds an id from the current time and a random number of at least six digits.
     */
    public static String newRequestId() {
        // nextInt gives 0 to 999999, which adding 1000000 and taking the remainder leaves
        // unchanged; values below 100000 get 100000 added, so 42 becomes 100042 and the suffix
        // always has exactly six digits, as in millis_100042.
        int nextInt = (new SecureRandom().nextInt(1000000) + 1000000) % 1000000;
        if (nextInt < 100000) {
            nextInt += 100000;
        }
        return System.currentTimeMillis() + "_" + nextInt;
    }

    public abstract String execute() throws IOException, JSONException;
}
