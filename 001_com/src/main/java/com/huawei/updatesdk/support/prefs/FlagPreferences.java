/*
 * Lazily builds a single preferences store backed by the private file "is_flag" for
 * BaseSharedPref's string helpers.
 */
package com.huawei.updatesdk.support.prefs;

import android.content.Context;

import com.huawei.updatesdk.UpdateController;

public final class FlagPreferences extends BaseSharedPref {
    private static FlagPreferences instance = null;

    private FlagPreferences() {
        this.prefs = UpdateController.getInstance().mContext.getSharedPreferences("is_flag", Context.MODE_PRIVATE);
    }

    /**
     * The UpdateController context must be set before the first call, and the lock stops two
     * threads building separate instances.
     */
    public static synchronized FlagPreferences getInstance() {
        if (instance == null) {
            instance = new FlagPreferences();
        }
        return instance;
    }
}
