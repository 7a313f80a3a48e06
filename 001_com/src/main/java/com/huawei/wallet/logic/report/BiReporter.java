/*
 * Thin static wrappers over the analytics SDK, plus a check of the system setting. The wrappers do
 * not check the setting themselves, so callers must test isUserExperienceDisabled before calling
 * onEvent or onReport.
 */
package com.huawei.wallet.logic.report;

import android.content.Context;
import android.provider.Settings;

import com.welmerio.android.v1.WelmeRio;

/**
 * Usage events for the analytics SDK, sent only while the user takes part in the user experience
 * programme (the system setting "user_experience_involved", on unless set to 0).
 */
public final class BiReporter {
    private BiReporter() {
    }

    public static boolean isUserExperienceDisabled(Context context) {
        // Any value other than 0, such as 2, counts as taking part.
        return Settings.Secure.getInt(context.getContentResolver(), "user_experience_involved", 1) == 0;
    }

    public static void onEvent(Context context, String eventType, String value) {
        WelmeRio.onEvent(context, eventType, value);
    }

    public static void onReport(Context context) {
        WelmeRio.onReport(context);
    }
}
