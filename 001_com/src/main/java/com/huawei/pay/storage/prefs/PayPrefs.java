/*
 * Wraps one SharedPreferences file behind a process-wide instance: getInstance, getPrefs and of
 * all return the same object. Every write goes through a one-key editor that is committed
 * synchronously. putValue and setValue encrypt the keys in ENCRYPTED on the way in, while
 * putString and the typed puts store values as given. Reads return the stored text without
 * decrypting it.
 */
package com.huawei.pay.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.pay.crypto.CryptoUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The pay preferences file "payInitParams", shared with the older cloudplus code (which keeps
 * pay_uuid and dicVer there). One instance per process, made from the first context given, so
 * later calls may pass null.
 */
public final class PayPrefs {
    /** Values put here kept encrypted with the app's key (CryptoUtils.getKey), as their readers decrypt them. */
    private static final Set<String> ENCRYPTED = new HashSet<String>(Arrays.asList("pay_st", "huaweipay_account", "huaweipay_userid"));
    /**
     * Made once, on the first call. The first context must not be null, since the constructor
     * dereferences it; contexts passed on later calls are ignored.
     */
    private static PayPrefs instance;
    public final SharedPreferences sharedPreferences;
    private final Context context;

    private PayPrefs(Context context) {
        // Keeps the application context, so the instance does not hold on to the activity or
        // service that first asked for it.
        this.context = context.getApplicationContext();
        sharedPreferences = this.context.getSharedPreferences("payInitParams", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads racing on the first call still share one instance.
     */
    public static synchronized PayPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PayPrefs(context);
        }
        return instance;
    }

    public static PayPrefs getPrefs(Context context) {
        return getInstance(context);
    }

    public static PayPrefs of(Context context) {
        return getInstance(context);
    }

    public String getValue(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putValue(String key, String value) {
        // Encrypts only a non-null value under a listed key. putValue("pay_st", "abc") stores the
        // encryption of "abc", putValue("other", "abc") stores "abc", and a null value goes
        // through as null.
        putString(key, value != null && ENCRYPTED.contains(key) ? CryptoUtils.encrypt(value, CryptoUtils.getKey(context)) : value);
    }

    public void putValue(String key, long value) {
        putLong(key, value);
    }

    /** Stores the text as given (callers of the encrypted values hand them in encrypted). */
    public void putString(String key, String value) {
        // commit writes before it returns, so a read right after sees the value; its success
        // result is ignored. SharedPreferences treats a null value as removing the key.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void setValue(String key, String value) {
        // Same as putValue, including its encryption of listed keys.
        putValue(key, value);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }
}
