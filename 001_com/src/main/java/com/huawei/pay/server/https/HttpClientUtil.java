/*
 * Hands out one process-wide Apache DefaultHttpClient for HTTPS and HTTP requests, built lazily
 * under lock. createClient builds the params, the two socket factories and a scheme registry once.
 * getClient then parses the URL into UrlInfo and, if the client's registry lacks it, registers a
 * scheme named by protocol and port, such as "https8443". toHttpHost builds an HttpHost carrying
 * the same scheme name, so requests resolve to that registered scheme and its socket factory. The
 * static fields are shared by every caller and are written while lock is held.
 */
package com.huawei.pay.server.https;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 
 * Http连接客户端通过https经AccountSite连接AUS时使用<br>
 */
public final class HttpClientUtil {
    /**
     * httpClient
     */
    private static HttpClient httpClient = null;

    /**
     * sslSocketFactory
     */
    private static SSLSocketFactory sslFactory = null;

    /**
     * plainFactory
     */
    private static PlainSocketFactory plainFactory = null;

    /**
     * registry
     */
    private static SchemeRegistry registry = null;

    /**
     * params
     */
    private static HttpParams params = null;

    /**
     * @param urlInfo
     * @return scheme
     */
    private static String getScheme(final UrlInfo urlInfo)
    {
        // The name joins protocol and port and is a registry key, not a URL scheme: a secure URL
        // on 8443 gives "https8443", and a plain one on 80 gives "http80".
        if (urlInfo.secure)
        {
            return "https" + urlInfo.port;
        }
        else
        {
            return "http" + urlInfo.port;
        }
    }

    /**
     * An empty array used only as the monitor for the static fields; intrinsic locks are
     * reentrant, so neither getClient calling createClient nor the nested block here blocks the
     * holding thread.
     */
    private static final byte[] lock = new byte[0];

    private static HttpClient createClient(Context context) throws HttpsClientException
    {
        synchronized (lock)
        {
            try
            {
                synchronized (lock)
                {
                    try
                    {
                        // Setup runs only while sslFactory is null; if the ContextSslSocketFactory
                        // constructor throws, the exception is only logged, sslFactory stays null
                        // and a later call repeats this block.
                        if (null == sslFactory)
                        {
                            params = new BasicHttpParams();
                            HttpProtocolParams.setContentCharset(params, "UTF-8");
                            HttpProtocolParams.setUseExpectContinue(params, false);
                            // 设置最大连接数与最大路由数
                            ConnPerRouteBean connPerRouteBean = new ConnPerRouteBean(20);
                            HttpRoute localhost = new HttpRoute(
                                    new HttpHost("localhost", 80));
                            connPerRouteBean.setMaxForRoute(localhost, 100);
                            ConnManagerParams.setMaxConnectionsPerRoute(params,
                                    connPerRouteBean);
                            ConnManagerParams.setMaxTotalConnections(params, 800);
                            
                            // Only the context of the call that builds the factory is used for
                            // certificate checks; later contexts are ignored.
                            sslFactory = new ContextSslSocketFactory(context);
                            registry = new SchemeRegistry();
                            registry.register(new Scheme("https", sslFactory, 443));
                            plainFactory = PlainSocketFactory.getSocketFactory();
                            registry.register(new Scheme("http", plainFactory, 80));
                        }
                    }
                    catch (UnrecoverableKeyException e)
                    {
                        HwPayLog.logDebug("SSLContext initSocketFactory failed:");
                    }
                    catch (KeyStoreException e)
                    {
                        HwPayLog.logDebug("SSLContext initSocketFactory failed:");
                    }
                    catch (KeyManagementException e)
                    {
                        HwPayLog.logDebug("SSLContext initSocketFactory failed:");
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        HwPayLog.logDebug("SSLContext initSocketFactory failed:");
                    }
                }
                
                ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                        registry);
                WeakReference<HttpClient> myRef = new WeakReference<HttpClient>(
                        new DefaultHttpClient(cm, params));
                return myRef.get();
            }
            catch (Exception e)
            {
                // Any exception raised while building the manager or client is wrapped, so callers
                // see one checked type.
                throw new HttpsClientException("ClientConnectionManager init wrong", e);
            }
        }
    }

    /**
     * 解析url中的协议、主机与端口
     * 
     * @param url
     * @return UrlInfo
     * @throws HttpsClientException
     *             url为空时抛出
     */
    private static UrlInfo parseUrl(final String url) throws HttpsClientException
    {
        if (TextUtils.isEmpty(url))
        {
            throw new HttpsClientException("Url is empty.");
        }

        UrlInfo urlInfo = new UrlInfo();
        int port = 0;
        String host = "";
        try
        {
            URL u = new URL(url);
            host = u.getHost();
            port = u.getPort();
        }
        catch (MalformedURLException e)
        {
            HwPayLog.logError("getURLInfo");
            // A string that java.net.URL cannot parse gets port 443, kept even for an http prefix,
            // and its host is cut out by hand below.
            port = 443;
        }

        // URL无法解析出主机时手动截取
        if (TextUtils.isEmpty(host))
        {
            int begIndex = 0;
            begIndex = url.indexOf("//");
            if (begIndex == -1)
            {
                begIndex = 0;
            }
            else
            {
                begIndex += 2;
            }
            int endIndex = url.indexOf(':', begIndex);
            if (endIndex == -1)
            {
                endIndex = url.indexOf('/', begIndex);
                if (endIndex < 0)
                {
                    endIndex = url.length();
                }
            }
            host = url.substring(begIndex, endIndex);
        }

        boolean secure = false;
        // Secure means the lowercased string begins with "https"; nothing else in the URL is
        // checked.
        if (url.toLowerCase(Locale.getDefault()).startsWith("https"))
        {
            secure = true;
        }

        if (port <= 0)
        {
            if (secure)
            {
                port = 443;
            }
            else
            {
                port = 80;
            }
        }

        if (secure)
        {
            urlInfo.secure = true;
        }
        else
        {
            urlInfo.secure = false;
        }

        urlInfo.port = port;
        if (!TextUtils.isEmpty(host))
        {
            urlInfo.host = host;
        }

        return urlInfo;
    }

    /**
     * @param urlStr
     * @return Httphost
     * @throws HttpsClientException
     */
    public static HttpHost toHttpHost(final String urlStr) throws HttpsClientException
    {
        UrlInfo urlInfo = parseUrl(urlStr);
        String scheme = getScheme(urlInfo);
        WeakReference<HttpHost> myRef = new WeakReference<HttpHost>(new HttpHost(
                urlInfo.host, urlInfo.port, scheme));
        return myRef.get();
    }

    /**
     * @param url
     *            url
     * @param context
     *            context
     * @return HttpClient
     * @throws HttpsClientException
     *             HttpsClientException
     */
    public static HttpClient getClient(final String url, Context context)
            throws HttpsClientException
    {
        synchronized (lock)
        {
            // The client is built once; context matters only on the first call.
            if (httpClient == null)
            {
                httpClient = createClient(context);
            }
            
            UrlInfo urlInfo = parseUrl(url);
            // 如果在url上带了端口，则使用所带端口
            String scheme = getScheme(urlInfo);
            SchemeRegistry registry = httpClient.getConnectionManager()
                    .getSchemeRegistry();
            // Each protocol and port pair is registered once in the client's registry, so the
            // addition is seen by every later caller of the shared client.
            if (registry.get(scheme) == null)
            {
                if (urlInfo.secure)
                {
                    
                    registry.register(new Scheme(scheme, sslFactory, urlInfo.port));
                }
                else
                {
                    registry.register(new Scheme(scheme, plainFactory, urlInfo.port));
                }
            }
            // 支持解压缩数据
            httpClient.getParams().setParameter("accept-encoding", "gzip");
            return httpClient;
        }
    }
}
