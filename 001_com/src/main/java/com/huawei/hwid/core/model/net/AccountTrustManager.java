/*
 * Wraps the platform's default X509 trust manager. The constructor initialises a
 * TrustManagerFactory with a null KeyStore, which selects the system's default trust store, and
 * keeps an X509TrustManager from it. All three checks then delegate to that manager unchanged.
 */
package com.huawei.hwid.core.model.net;

import android.content.Context;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the server certificates the system trusts.
 */
final class AccountTrustManager implements X509TrustManager {
    private final X509TrustManager system;

    AccountTrustManager(Context context) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // If the factory returns several X509 trust managers, the loop keeps the last one.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
            }
        }
        // Construction fails here instead of leaving system null, so every later check has a
        // delegate.
        if (found == null) {
            throw new IllegalStateException("no system trust manager");
        }
        system = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}
