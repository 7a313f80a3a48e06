package com.huawei.updatesdk.support.prefs;

import com.huawei.updatesdk.UpdateController;

public final class FlagPreferences extends BaseSharedPref {
    private static FlagPreferences instance = null;

    private FlagPreferences() {
        this.prefs = UpdateController.getInstance().mContext.getSharedPreferences("is_flag", 0);
    }

    public static synchronized FlagPreferences getInstance() {
        if (instance == null) {
            instance = new FlagPreferences();
        }
        return instance;
    }
}
