/*
 * Helpers that start system settings activities.
 */
package com.huawei.wallet.common;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens system pages for the user.
 */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    /**
     * Opens the wireless and network settings from any context.
     */
    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets a non-Activity context, such as an application or service context, start
        // the page; if no activity handles the action, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
