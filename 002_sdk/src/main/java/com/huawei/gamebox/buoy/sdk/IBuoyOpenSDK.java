/*
 * Declares the calls a game makes: init with its parameters first, then showing or hiding the
 * small and big windows, and destroy, each given a Context.
 */
package com.huawei.gamebox.buoy.sdk;

import android.content.Context;

/**
 * The buoy SDK as a game calls it (BuoyOpenSDK.getIntance(), or the micro-kernel service
 * "BuoyOpenSDK").
 */
public interface IBuoyOpenSDK {
    void init(Context context, InitParams params);

    void showSamllWindow(Context context);

    void showBigWindow(Context context);

    void hideSmallWindow(Context context);

    void hideBigWindow(Context context);

    void destroy(Context context);
}
