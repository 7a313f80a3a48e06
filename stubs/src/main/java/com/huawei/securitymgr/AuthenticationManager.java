/*
 * Stand-in for the device framework's com.huawei.securitymgr.AuthenticationManager. It has the API
 * of the app's own com.ralvatra.service.BiometricRecognizationManager and is served by it; the
 * identify callback here also receives the signed data of the match.
 */
package com.huawei.securitymgr;

import com.ralvatra.service.BiometricRecognizationManager;
import com.ralvatra.service.BiometricRecognizationManager$CaptureCallback;
import com.ralvatra.service.BiometricRecognizationManager$IdentifyCallback;

public class AuthenticationManager {
    public interface CaptureCallback extends BiometricRecognizationManager$CaptureCallback {
    }

    public interface IdentifyCallback {
        void onIdentified(int id, byte[] token, boolean updated);

        void onNoMatch(int errorCode);
    }

    private final BiometricRecognizationManager manager;

    private AuthenticationManager(BiometricRecognizationManager manager) {
        this.manager = manager;
    }

    public static int[] getSupportedTypes() {
        return BiometricRecognizationManager.getSupportedTypes();
    }

    public static boolean getEnabled(int type) {
        return BiometricRecognizationManager.getEnabled(type);
    }

    public static AuthenticationManager open(int type) {
        BiometricRecognizationManager manager = BiometricRecognizationManager.open(type);
        return manager == null ? null : new AuthenticationManager(manager);
    }

    public int[] getIds() {
        return manager.getIds();
    }

    public void setCaptureCallback(CaptureCallback callback) {
        manager.setCaptureCallback(callback);
    }

    public int startIdentify(final IdentifyCallback callback, int[] ids, byte[] signData) {
        return manager.startIdentify(new BiometricRecognizationManager$IdentifyCallback() {
            public void onIdentified(int id, boolean updated) {
                callback.onIdentified(id, manager.getIdentifySignedData(), updated);
            }

            public void onNoMatch(int errorCode) {
                callback.onNoMatch(errorCode);
            }
        }, ids, signData);
    }

    public void abort() {
        manager.abort();
    }

    public void release() {
        manager.release();
    }
}
