/*
 * Static helpers with no shared state. The sizing methods all derive from the shorter screen side,
 * so dialogs, buttons and error views keep one width in portrait and landscape.
 */
package com.huawei.pay.ui.apksign;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

/**
 * Login expiry handling and the window and dialog sizing shared by the pay screens.
 */
public final class PayLoginHelper {
    private PayLoginHelper() {
    }

    /**
     * The login has expired (client10007): the warning's buttons both end the screen.
     */
    public static void relogin(FragmentActivity activity) {
        // Skipped for a null or finishing activity. runOnUiThread lets callers use this from any
        // thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ApkSignWarning(activity));
        }
    }

    /**
     * Sets up the title bar: a dialog-like screen (noBack) shows no back arrow.
     */
    public static void initWindow(Activity activity, boolean noBack) {
        ActionBar actionBar = activity.getActionBar();
        // getActionBar returns null for themes without an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!noBack);
        }
    }

    public static int getDialogWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter display side: a 1080 x 2340 screen gives 1080 in either orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getDialogPadding(Context context) {
        // Centres that width: 0 in portrait, and (2340 - 1080) / 2 = 630 px per side in landscape
        // for the screen above.
        return (context.getResources().getDisplayMetrics().widthPixels - getDialogWidth(context)) / 2;
    }

    public static void applyButtonStyle(Context context, Button button) {
        // Half the dialog width, 540 px for that screen.
        button.setWidth(getDialogWidth(context) / 2);
    }

    /**
     * Centres an error view (icon and text) in the screen's short side.
     */
    public static void adaptErrorView(Activity activity, View container, View errorView) {
        if (container != null && errorView != null) {
            errorView.setMinimumWidth(getDialogWidth(activity));
        }
    }

    /**
     * Moves the tips below the top once the layout is measured.
     */
    public static void setupTipsLayout(Activity activity, View rootView, View tipsLayout) {
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(rootView, new Rect(), activity, tipsLayout, observer));
    }

    public static void showAccountName(Context context, TextView textView, String accountName) {
        // A null name leaves the field empty.
        textView.setText(accountName == null ? "" : accountName);
    }

    /**
     * Large screens keep the portrait layout in landscape.
     */
    public static boolean shouldSkipLandscape(Activity activity) {
        // Keeps only the size bits of screenLayout. LARGE and XLARGE return true; SMALL, NORMAL
        // and UNDEFINED (0) return false.
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
