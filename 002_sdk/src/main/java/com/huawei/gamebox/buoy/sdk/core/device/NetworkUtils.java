/*
 * Detects and caches the active network type and whether a mobile proxy APN is in use.
 * getNetworkType and isProxyEnabled run detection only while their cached value is still -1, so
 * later network changes are seen only after detectNetworkState is called directly.
 * isNetworkConnected queries the system on every call and keeps no state. The proxy host found
 * during detection is kept for getProxyHost.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import org.apache.http.HttpHost;

public final class NetworkUtils {
    // -1 not detected, 0 none, 1 wifi, 2/3/4 mobile network classes
    private static int networkType = -1;
    // -1 not detected, 0 none, -2 no proxy, -3 APN proxy
    private static int proxyState = -1;
    private static HttpHost proxyHost = null;

    public static HttpHost getProxyHost() {
        return proxyHost;
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, or no active connected
     * network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Triggers detection through getNetworkType when proxyState is still unset; only the APN proxy
     * state -3 counts as enabled.
     */
    public static boolean isProxyEnabled(Context context) {
        if (-1 == proxyState) {
            getNetworkType(context);
        }
        return proxyState == -3;
    }

    public static int getNetworkType(Context context) {
        // A null context skips detection and returns the cached value, which is -1 if nothing has
        // been detected yet.
        if (-1 == networkType && context != null) {
            detectNetworkState(context);
        }
        return networkType;
    }

    /**
     * proxyState is reset to 0 first; on Wi-Fi it stays 0 and proxyHost keeps its old value. Any
     * exception is swallowed. If one occurs before networkType is assigned, that field keeps its
     * previous value, so a still-unset -1 lets the next getNetworkType try again, while proxyState
     * is left at 0.
     */
    public static void detectNetworkState(Context context) {
        try {
            int state = 0;
            proxyState = 0;
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = 1;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes not listed below leave state at 0, the same value as no
                    // network.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            state = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            state = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            state = 4;
                            break;
                    }
                }
            }
            networkType = state;

            if (1 != networkType) {
                boolean proxyStatus = false;
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    boolean isCMNet = ApnUtils.isProxyApn(context);
                    // A proxy APN sets proxyState to -3 even when no usable host and port exist;
                    // in that case proxyHost is null.
                    if (isCMNet) {
                        String host = Proxy.getHost(context);
                        int port = Proxy.getPort(context);
                        proxyStatus = true;
                        if (host != null && host.length() > 0 && port != -1) {
                            proxyHost = new HttpHost(host, port);
                        } else {
                            proxyHost = null;
                        }
                    }
                }
                if (proxyStatus) {
                    proxyState = -3;
                } else {
                    proxyState = -2;
                }
            }
        } catch (Exception e) {
        }

        networkType = networkType;
    }
}
