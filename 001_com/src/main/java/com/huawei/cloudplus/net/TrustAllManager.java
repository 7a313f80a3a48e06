/*
 * Passes server certificate checks to the first X509TrustManager that a TrustManagerFactory yields
 * after being initialised with a KeyStore. TlsSocketFactory installs an instance as its only trust
 * manager, and any checked exception from this constructor reaches its callers as an IOException.
 */
package com.huawei.cloudplus.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
  implements X509TrustManager
{
  private X509TrustManager defaultTrustManager;

  public TrustAllManager()
    throws KeyStoreException, NoSuchAlgorithmException
  {
    KeyStore keyStore = KeyStore.getInstance("");
    TrustManagerFactory factory = TrustManagerFactory.getInstance("");
    factory.init(keyStore);
    TrustManager[] trustManagers = factory.getTrustManagers();
    // keep the first X509 trust manager to check server certificates with
    for (int i = 0; i < trustManagers.length; i++)
    {
      if (trustManagers[i] instanceof X509TrustManager)
      {
        defaultTrustManager = (X509TrustManager) trustManagers[i];
        break;
      }
    }
  }

  /**
   * Returns without examining client certificates, for any chain.
   */
  public final void checkClientTrusted(X509Certificate[] chain, String authType)
  {
  }

  /**
   * Throws CertificateException when the constructor found no X509TrustManager; otherwise the
   * delegate alone accepts or rejects the chain.
   */
  public final void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    if (defaultTrustManager == null)
      throw new CertificateException("No X509TrustManager available");
    defaultTrustManager.checkServerTrusted(chain, authType);
  }

  public final X509Certificate[] getAcceptedIssuers()
  {
    return null;
  }
}
