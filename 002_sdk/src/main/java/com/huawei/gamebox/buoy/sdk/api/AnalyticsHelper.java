/*
 * Forwards pause, resume and custom events to the WelmeRio analytics service hosted by the
 * microkernel framework. A single lazily created instance caches the first service it finds in the
 * analytics field. Each public callback first runs ensurePluginLoaded, which starts the framework
 * and loads the plugin when needed. When no service can be found, the callback does nothing and
 * the next call tries the lookup again. release clears both the cached service and the instance,
 * so the following getInstance builds a new object that looks the service up afresh.
 */
package com.huawei.gamebox.buoy.sdk.api;

import android.content.Context;

import com.welmerio.android.intf.IWelmeRio;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.List;

// 负责和hianalytics通讯
public class AnalyticsHelper {
    /**
     * These version strings are public and mutable, so other code can read or overwrite them at
     * run time.
     */
    public static String sdkVersion = "150106";
    public static String sdkSubVersion = "01";
    private static final String TAG = AnalyticsHelper.class.getSimpleName();
    private static AnalyticsHelper instance = null;
    private IWelmeRio analytics = null;

    public static AnalyticsHelper getInstance() {
        if (AnalyticsHelper.instance == null) {
            AnalyticsHelper.instance = new AnalyticsHelper();
        }
        return AnalyticsHelper.instance;
    }

    public static void release() {
        // The service reference is also cleared on the old object, so a caller still holding that
        // object looks the service up again on its next callback.
        if (AnalyticsHelper.instance != null) {
            AnalyticsHelper.instance.analytics = null;
        }
        AnalyticsHelper.instance = null;
    }

    /**
     * Caches the first WelmeRio service it finds. If loading fails, every later call retries
     * the lookup and load. Returns false when no service is available.
     */
    private boolean ensurePluginLoaded(Context context) {
        boolean isLoaded = false;
        if (this.analytics != null) {
            isLoaded = true;
        } else {
            MicroKernelFramework microKernelFramework = MicroKernelFramework.getInstance(context);
            microKernelFramework.start();
            String welmerio = "WelmeRio";
            List analyticsList = microKernelFramework.getService(welmerio);
            if (analyticsList == null || analyticsList.size() == 0) {
                DebugConfig.d(TAG, "begin to load " + welmerio);
                microKernelFramework.loadPlugin(welmerio);
                analyticsList = microKernelFramework.getService(welmerio);
            }

            if (analyticsList != null && !analyticsList.isEmpty()) {
                this.analytics = (IWelmeRio) analyticsList.get(0);
            }
            if (this.analytics != null) {
                isLoaded = true;
            }
        }
        return isLoaded;
    }

    public final void onPause(Context context) {
        DebugConfig.d(TAG, "onPause= ");
        if (ensurePluginLoaded(context)) {
            this.analytics.onPause(context);
        }
    }

    public final void onEvent(Context context, String key, String value) {
        DebugConfig.d(TAG, "key= " + key + " value=" + value);
        if (ensurePluginLoaded(context)) {
            DebugConfig.d(TAG, "checkHianalyticPluginLoad=true key= " + key + " value=" + value);
            this.analytics.onEvent(context, key, value);
        }
    }

    public final void onResume(Context context) {
        DebugConfig.d(TAG, "onResume= ");
        if (ensurePluginLoaded(context)) {
            this.analytics.onResume(context);
        }
    }
}
