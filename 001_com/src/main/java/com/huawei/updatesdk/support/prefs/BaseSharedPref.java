/*
 * Gives subclasses, which must assign prefs before any call, string reads and writes that catch
 * exceptions rather than pass them on.
 */
package com.huawei.updatesdk.support.prefs;

import android.content.SharedPreferences;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public class BaseSharedPref {
    protected SharedPreferences prefs;

    public final String getString(String key, String defaultValue) {
        try {
            // If the stored value cannot be read, the entry is removed synchronously and the
            // caller's default is returned.
            defaultValue = this.prefs.getString(key, defaultValue);
        } catch (Exception e) {
            // Drop a value that cannot be read as a string
            this.prefs.edit().remove(key).commit();
        }
        return defaultValue;
    }

    public final void putString(String key, String value) {
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString(key, value);
            // commit writes synchronously; any failure is only logged under the key.
            edit.commit();
        } catch (Exception e) {
            AppLogger.e("BaseSharedPref", key + "", e);
        }
    }
}
