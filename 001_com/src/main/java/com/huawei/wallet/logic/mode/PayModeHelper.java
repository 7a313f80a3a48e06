/*
 * Stores the mode under "pay_mode" in PayPrefs exactly as given, without checking that it is 0 or
 * 1.
 */
package com.huawei.wallet.logic.mode;

import android.content.Context;

import com.huawei.pay.storage.prefs.PayPrefs;

/**
 * Remembers how the current payment was started: 1 through the pay service, 0 directly.
 */
public final class PayModeHelper {
    private PayModeHelper() {
    }

    public static void setMode(Context context, int mode) {
        PayPrefs.getInstance(context).putInt("pay_mode", mode);
    }
}
