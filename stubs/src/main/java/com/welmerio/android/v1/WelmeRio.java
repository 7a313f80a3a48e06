/*
 * Stand-in for the WelmeRio analytics SDK: records the events it is given and writes them to the
 * log when the app reports; nothing leaves the device.
 */
package com.welmerio.android.v1;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class WelmeRio {
    private static final String TAG = "WelmeRio";

    private static final List<String> events = new ArrayList<String>();

    private WelmeRio() {
    }

    public static synchronized void onEvent(Context context, String key, String value) {
        events.add(key + "=" + value);
    }

    public static synchronized void onResume(Context context) {
        events.add("resume=" + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        events.add("pause=" + context.getClass().getName());
    }

    /**
     * Reports the recorded events and starts a new record.
     */
    public static synchronized void onReport(Context context) {
        for (String event : events) {
            Log.i(TAG, event);
        }
        events.clear();
    }
}
