/*
 * Process-wide singleton over a private SharedPreferences file. GPS switch states are stored there
 * as integers under one of two keys: 1 for enabled and -1 for disabled. It also opens the system
 * location settings screen for a result, and it keeps a busy flag set under a private lock.
 */
package com.huawei.pay.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

/**
 * GPS switch manager
 */
public final class GpsSwitchManager {
    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] lock = new byte[0];
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GpsSwitchManager instance;
    public boolean busy = false;
    public SharedPreferences preferences = null;
    /**
     * Monitor used only by setBusy; busy itself is public and can be read or written without it.
     */
    private Object obj = new Object();
    /**
     * the key of GPS switch status
     */
    public String gpsSwitchKey = "pay_gps_switch_key";

    /**
     * the key of Wallet GPS switch status
     */
    public String walletGpsSwitchKey = "wallet_gps_switch_key";

    private GpsSwitchManager(Context context) {
        // getInstance passes the application context here, so the singleton does not hold on to an
        // Activity.
        this.preferences = context.getSharedPreferences("PayGPSSwitchManager", Context.MODE_PRIVATE);
    }

    /**
     * Get GPS switch instance
     *
     * @param context context
     * @return GpsSwitchManager instance
     */
    public static GpsSwitchManager getInstance(Context context) {
        if (instance == null) {
            Context appContext;
            // A null context falls back to the appContext of ContextHolder. If that is null as
            // well, getApplicationContext throws a NullPointerException. This matters only while
            // no instance exists yet.
            if (context == null) {
                // in case of context is null, use Application context instead of it.
                appContext = ContextHolder.getInstance().appContext;
            } else {
                appContext = context;
            }
            synchronized (lock) {
                if (instance == null) {
                    instance = new GpsSwitchManager(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * open the Gps setting.
     *
     * @param activity activity
     */
    public static void openGpsSettings(Activity activity) {
        try {
            // Request code 10528 lets the activity recognise this result in onActivityResult.
            activity.startActivityForResult(
                    new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 10528);
        } catch (ActivityNotFoundException ex) {
            HwPayLog.log(" error: " + "Settings.ACTION_LOCATION_SOURCE_SETTINGS ActivityNotFoundException",
                    907118103, LogFormatter.format("GPSSwitchManager.openGPS", ex.getMessage()), false);
        } catch (SecurityException ex2) {
            HwPayLog.log(" error: " + "Settings.ACTION_LOCATION_SOURCE_SETTINGS SecurityException",
                    907118104, LogFormatter.format("GPSSwitchManager.openGPS", ex2.getMessage()), false);
        }
    }

    /**
     * flag selects the key: true writes gpsSwitchKey and false writes walletGpsSwitchKey. For
     * example, saveSwitch(false, true) stores -1 under pay_gps_switch_key.
     */
    public void saveSwitch(boolean enabled, boolean flag) {
        int gpsSwitchState;
        if (flag) {
            gpsSwitchState = -1;
            if (enabled) {
                gpsSwitchState = 1;
            }
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt(this.gpsSwitchKey, gpsSwitchState);
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
            return;
        }
        gpsSwitchState = -1;
        if (enabled) {
            gpsSwitchState = 1;
        }
        SharedPreferences.Editor walletEditor = this.preferences.edit();
        walletEditor.putInt(this.walletGpsSwitchKey, gpsSwitchState);
        walletEditor.commit();
    }

    public void setBusy(boolean state) {
        synchronized (this.obj) {
            this.busy = state;
        }
    }
}
