/*
 * Lifecycle that opens the system Wi-Fi settings screen on start2 and then forwards start2 to an
 * optional inner callback; stop is forwarded unchanged.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class WifiSettingsCallback implements Lifecycle
{
    private final Lifecycle callback;

    private final Activity activity;

    final DialogManager owner;

    WifiSettingsCallback(final DialogManager owner,
            final Activity activity, final Lifecycle callback)
    {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void start2()
    {
        final Intent intent = new Intent();
        // This action string is the value of Settings.ACTION_WIFI_SETTINGS, and the screen is
        // launched from the stored Activity.
        intent.setAction("android.settings.WIFI_SETTINGS");
        this.activity.startActivity(intent);
        if (this.callback != null)
        {
            // The inner callback runs right after the settings screen is requested, not when the
            // user comes back from it.
            this.callback.start2();
        }
    }

    @Override
    public final void stop()
    {
        if (this.callback != null)
        {
            this.callback.stop();
        }
    }
}
