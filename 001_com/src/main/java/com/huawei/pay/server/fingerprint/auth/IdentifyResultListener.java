/*
 * Outcome callbacks for startIdentify: matched id with token, or error code.
 */
package com.huawei.pay.server.fingerprint.auth;

public interface IdentifyResultListener {
    void onFingerprintIdentified(int id, byte[] token);

    void onNoMatch(int errorCode);
}
