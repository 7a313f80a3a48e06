package com.huawei.pay.server.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.net.CertTrustManager;
import com.huawei.wallet.common.log.Logger;

/**
 * TlsSocketFactory<br>
 */
final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * getInstance can throw NoSuchAlgorithmException, so the constructor must declare it; create()
     * turns that into null.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

    /**
     * getDefaultCipherSuites
     * 
     * @return String[]
     */
    @Override
    public String[] getDefaultCipherSuites()
    {
        return new String[0];
    }

    /**
     * getSupportedCipherSuites
     * 
     * @return String[]
     */
    @Override
    public String[] getSupportedCipherSuites()
    {
        return new String[0];
    }

    /**
     * TlsSocketFactory
     * 
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     */
    private TlsSocketFactory() throws KeyManagementException,
            NoSuchAlgorithmException
    {
        // Server certificates are judged by CertTrustManager on the application context from
        // ContextHolder; no key managers means no client certificate.
        sslContext.init(null, new TrustManager[] { new CertTrustManager(ContextHolder.getInstance().appContext) }, null);
    }

    /**
     * create
     * 
     * @return TlsSocketFactory
     */
    public static TlsSocketFactory create()
    {
        // Returns null after logging when the TLSv1.2 context cannot be built; callers must check,
        // as UrlConnectionPoster.post does.
        try
        {
            return new TlsSocketFactory();
        }
        catch (KeyManagementException e)
        {
            Logger.logException("baselib", "TLSSocketFactory newInstance:",
                    e);
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.logException("baselib", "TLSSocketFactory newInstance:",
                    e);
        }
        return null;
    }

    /**
     * createSocket
     * 
     * @param host
     * @param port
     * @return Socket
     * @throws IOException
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException
    {
        // Every createSocket overload delegates to the TLSv1.2 context's factory, so
        // CertTrustManager checks each server.
        return sslContext.getSocketFactory().createSocket(host, port);
    }

    /**
     * createSocket
     * 
     * @param host
     * @param port
     * @param localHost
     * @param localPort
     * @return Socket
     * @throws IOException
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
            int localPort) throws IOException
    {
        return sslContext.getSocketFactory().createSocket(host, port, localHost,
                localPort);
    }

    /**
     * createSocket
     * 
     * @param host
     * @param port
     * @return Socket
     * @throws IOException
     */
    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return sslContext.getSocketFactory().createSocket(host, port);
    }

    /**
     * createSocket
     * 
     * @param address
     * @param port
     * @param localAddress
     * @param localPort
     * @return Socket
     * @throws IOException
     */
    @Override
    public Socket createSocket(InetAddress address, int port,
            InetAddress localAddress, int localPort) throws IOException
    {
        return sslContext.getSocketFactory().createSocket(address, port,
                localAddress, localPort);
    }

    /**
     * createSocket
     * 
     * @param socket
     * @param host
     * @param port
     * @param autoClose
     * @return Socket
     * @throws IOException
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException
    {
        // Wraps an already connected socket; with autoClose true, closing the TLS socket also
        // closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
