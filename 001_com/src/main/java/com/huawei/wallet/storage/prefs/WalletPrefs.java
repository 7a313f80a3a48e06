/*
 * Holds one process-wide handle to the private "wallet_prefs" shared preferences file and writes
 * strings to it; every caller gets the instance built by the first call, whatever context it
 * passes later.
 */
package com.huawei.wallet.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallet preferences file (account head URL, user id), beside the pay preferences in PayPrefs.
 * One instance per process, made from the first context given.
 */
public final class WalletPrefs {
    private static WalletPrefs instance;

    public final SharedPreferences preferences;

    private WalletPrefs(Context context) {
        // The application context is kept instead of the one passed, so the long-lived instance
        // does not hold on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("wallet_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling first at once cannot build two instances.
     */
    public static synchronized WalletPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new WalletPrefs(context);
        }
        return instance;
    }

    public static WalletPrefs of(Context context) {
        return getInstance(context);
    }

    public void putString(String key, String value) {
        // commit writes to disk before returning, so this blocks the calling thread; its boolean
        // result is not used.
        preferences.edit().putString(key, value).commit();
    }
}
