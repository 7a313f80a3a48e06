/*
 * Downloads a URL into a local file and returns true once the whole body is written. Before
 * connecting, download checks the active network. On a mobile connection that has a system default
 * proxy host, it builds an HTTP proxy, keeps it in the proxy field and reuses it for later
 * downloads. The URL is passed through ServerHost.rewrite, opened with 30-second connect and read
 * timeouts, and copied in 1 KB chunks.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.pay.server.https.ServerHost;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class FileDownloader {
    /**
     * Both timeouts are in milliseconds, so 30000 is 30 seconds.
     */
    private int connectTimeout = 30000;
    /**
     * Set only inside download and not cleared afterwards, so once a proxy is found, later calls
     * on this instance use it on any network.
     */
    Proxy proxy = null;
    private int readTimeout = 30000;
    Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public final boolean download(String urlStr, String path) {
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A proxy is considered only when a network is active, available and of type 0, which is
        // ConnectivityManager.TYPE_MOBILE.
        if (!(info == null || !info.isAvailable() || info.getType() != 0)) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            if (proxyHost != null) {
                int proxyPort = android.net.Proxy.getDefaultPort();
                InetSocketAddress proxyAddr2 = new InetSocketAddress(proxyHost, proxyPort);
                this.proxy = new Proxy(Proxy.Type.HTTP, proxyAddr2);
            }
        }
        HttpURLConnection httpURLConnection = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // A rewritten URL that cannot be parsed throws MalformedURLException, an IOException,
            // so download returns false.
            URL url = new URL(ServerHost.rewrite(urlStr));
            if (this.proxy != null) {
                httpURLConnection = (HttpURLConnection) url.openConnection(this.proxy);
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setConnectTimeout(this.connectTimeout);
            httpURLConnection.setReadTimeout(this.readTimeout);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            is = httpURLConnection.getInputStream();
            File infoFile = new File(path);
            // FileOutputStream writes an existing file from the start. If the file neither exists
            // nor can be created, only the input stream is closed and false is returned.
            if (infoFile.exists() || infoFile.createNewFile()) {
                fos = new FileOutputStream(infoFile);
                byte[] buffer = new byte[1024];
                while (true) {
                	 int count = is.read(buffer);
                     // A count of zero or less, such as the -1 that read returns at end of stream,
                     // closes both streams and reports success.
                     if (count <= 0) {
                         if (fos != null) {
                             try {
                                 fos.close();
                             } catch (IOException e) {
                                 e.printStackTrace();
                             }
                         }
                         if (is != null) {
                             try {
                                 is.close();
                             } catch (IOException e2) {
                                 e2.printStackTrace();
                             }
                         }
                         return true;
                     }
                     fos.write(buffer, 0, count);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            return false;
        } catch (IOException e5) {
            e5.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            throw th;
        }
    }
}
