/*
 * Gives Apache HttpClient TLS sockets drawn from its own SSLContext instead of the parent's. The
 * constructor picks the trust managers: a CertTrustManager for the given Context, or null so the
 * platform default trust applies when context is null. Both createSocket overrides keep the result
 * only if it is an SSLSocket, run it through SocketHelper.prepare and return it. HttpClientUtil
 * registers this factory for its https schemes.
 */
package com.huawei.pay.server.https;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.net.ssl.SocketHelper;
import com.huawei.pay.server.net.CertTrustManager;

/**
 * <p>
 * 此类是 Ssl工厂类.<br>
 */
final class ContextSslSocketFactory extends SSLSocketFactory {
    SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * 构造函数
     * @throws KeyStoreException 
     * @throws KeyManagementException 
     * @throws NoSuchAlgorithmException 
     * @throws UnrecoverableKeyException 
     */
    public ContextSslSocketFactory(Context context) throws KeyManagementException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException
    {
        // The parent gets no key store, and its own context is not used for sockets, since both
        // overrides below go to sslContext.
        super((KeyStore)null);
        
        TrustManager[] trustManagers;
        if (context != null)
        {
            trustManagers = new TrustManager[] { new CertTrustManager(context) };
            this.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        }
        else
        {
            // 无上下文时使用系统默认的证书校验
            trustManagers = null;
            this.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        }
        
        // No key managers are given, so no client certificate is offered; a null SecureRandom
        // selects the default source.
        sslContext.init(null, trustManagers, null);
    }

    @Override
    public Socket createSocket() throws IOException
    {
        Socket tmpSocket = sslContext.getSocketFactory().createSocket();
        SSLSocket socket = null;
        if (tmpSocket instanceof SSLSocket)
        {
            socket = (SSLSocket)tmpSocket;
        }
        else if (tmpSocket != null)
        {
            tmpSocket.close();
        }
        else
        {
            HwPayLog.logInfo("tmpSocket is null");
        }

        SocketHelper.prepare(socket);
        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the one underneath.
        Socket tmpSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        SSLSocket sslSocket = null;
        if (tmpSocket instanceof SSLSocket)
        {
            sslSocket = (SSLSocket)tmpSocket;
        }
        else if (tmpSocket != null)
        {
            tmpSocket.close();
        }
        else
        {
            HwPayLog.logInfo("tmpSocket is null");
        }
        
        SocketHelper.prepare(sslSocket);
        return sslSocket;
    }
}
