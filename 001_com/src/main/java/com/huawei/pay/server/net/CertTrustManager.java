/*
 * Builds an X509 trust manager from the certificates in the hicloudroot.bks key store read from
 * the app's assets, and hands chain checks to it. The constructor loads the store, initialises a
 * TrustManagerFactory with it and keeps each X509TrustManager the factory returns. When loading
 * fails with a checked exception it only logs, which leaves the list empty. checkServerTrusted
 * asks the first kept manager and throws when none was kept, while getAcceptedIssuers merges the
 * issuers of all kept managers.
 */
package com.huawei.pay.server.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

/**
 * Trust manager backed by the bundled hicloudroot.bks key store.
 */
public final class CertTrustManager implements X509TrustManager {
    /**
     * Filled only by the constructor; it stays empty when the key store could not be loaded, and
     * then checkServerTrusted throws for every chain.
     */
    protected ArrayList<X509TrustManager> trustManagerList;

    /**
     * Checked exceptions during loading are logged but not rethrown, so construction succeeds even
     * with no trust manager; any other throwable closes the stream and propagates.
     */
    public CertTrustManager(Context context) {
        this.trustManagerList = new ArrayList<>();
        InputStream inputStream = null;
        String title;
        try {
            // A null context is turned into an IOException so it takes the same logged, empty-list
            // path as an unreadable asset.
            if (context == null) {
                throw new IOException("context cannot be null");
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            KeyStore ks = KeyStore.getInstance("bks");
            inputStream = context.getAssets().open("hicloudroot.bks");
            inputStream.reset();
            ks.load(inputStream, "".toCharArray());
            inputStream.close();
            // Initialising from ks makes the factory's managers use the certificates in this store
            // as trust anchors, in place of the platform defaults.
            tmf.init(ks);
            TrustManager[] tms = tmf.getTrustManagers();
            // Only X509TrustManager instances are kept, because the delegating methods below call
            // X509-specific checks on them.
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    this.trustManagerList.add((X509TrustManager) tms[i]);
                }
            }
            if (inputStream == null) {
                return;
            }
        } catch (IOException e) {
            HwPayLog.logDebug("IOException / " + e.toString());
            if (inputStream == null) {
                return;
            }
        } catch (NoSuchAlgorithmException e2) {
            HwPayLog.logDebug("NoSuchAlgorithmException / " + e2.toString());
            if (inputStream == null) {
                return;
            }
        } catch (CertificateException e3) {
            HwPayLog.logDebug("CertificateException / " + e3.toString());
            if (inputStream == null) {
                return;
            }
        } catch (KeyStoreException e4) {
            HwPayLog.logDebug("KeyStoreException / " + e4.toString());
            if (inputStream == null) {
                return;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    title = e5.toString();
                    Logger.d("hwpaysdk", title, false);
                }
            }
            throw th;
        }
        // Closes the stream after success and after any logged checked exception that left it
        // open; a failure to close is only logged.
        try {
            inputStream.close();
        } catch (IOException e6) {
            title = e6.toString();
            Logger.d("hwpaysdk", title, false);
        }
    }

    /**
     * Delegates to the first kept manager; when none was loaded it logs an error and returns.
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            Logger.info("hwpaysdk", "checkClientTrusted start", false);
            if (this.trustManagerList.isEmpty()) {
                HwPayLog.logError("Couldn't find a X509TrustManager");
            } else {
                this.trustManagerList.get(0).checkClientTrusted(chain, authType);
            }
        } catch (CertificateException e) {
            HwPayLog.logDebug("CertificateException:" + e.getMessage());
        }
    }

    /**
     * Only the first kept manager decides, and a CertificateException from it reaches the caller
     * and rejects the connection.
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logger.info("hwpaysdk", "checkServerTrusted  start authType=" + authType, false);
        if (this.trustManagerList.isEmpty()) {
            HwPayLog.logError("Couldn't find a X509TrustManager");
            // Throwing here means a failed key store load rejects server chains rather than
            // letting them through unchecked.
            throw new CertificateException("Couldn't find a X509TrustManager");
        } else {
            this.trustManagerList.get(0).checkServerTrusted(chain, authType);
        }
        Logger.info("hwpaysdk", "checkServerTrusted end ", false);
    }

    /**
     * Concatenates the issuers of every kept manager; with none loaded the result is an empty
     * array.
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Logger.d("hwpaysdk", "getAcceptedIssuers start", false);
        ArrayList<X509Certificate> certList = new ArrayList<>();
        for (X509TrustManager tm : this.trustManagerList) {
            certList.addAll(Arrays.asList(tm.getAcceptedIssuers()));
        }
        return certList.toArray(new X509Certificate[certList.size()]);
    }
}
