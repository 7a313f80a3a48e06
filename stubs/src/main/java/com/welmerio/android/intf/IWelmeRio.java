/*
 * Stand-in for the WelmeRio analytics plug-in interface that a micro-kernel service implements.
 */
package com.welmerio.android.intf;

import android.content.Context;

public interface IWelmeRio {
    void onEvent(Context context, String key, String value);

    void onResume(Context context);

    void onPause(Context context);
}
