/*
 * Ties the loading dialog to page loads: a load start posts a show, and a load finish cancels any
 * pending show and dismisses the dialog.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Shows the loading dialog while a page of a showing quick-login dialog loads.
 */
class PageLoadHelper {
    private final LoadingDialog loadingDialog;
    private final Handler handler;
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the exact
     * show that was posted.
     */
    private final Runnable show = new Runnable() {
        public void run() {
            loadingDialog.show();
        }
    };

    PageLoadHelper(LoadingDialog loadingDialog, Handler handler) {
        this.loadingDialog = loadingDialog;
        this.handler = handler;
    }

    void onLoadStart(WebView webView, QuickLoginDialog dialog) {
        // The show is posted only while the quick-login dialog is on screen and the spinner is not
        // already up, so repeated starts do not stack shows.
        if (dialog.isShowing() && !loadingDialog.isShowing()) {
            handler.post(show);
        }
    }

    void onLoadFinish(WebView webView) {
        // A load that finishes before the posted show runs cancels it here, so the spinner does
        // not appear after the page is ready.
        handler.removeCallbacks(show);
        loadingDialog.dismiss();
    }

    /**
     * Cancels a pending show but does not dismiss a spinner that is already showing.
     */
    void release() {
        handler.removeCallbacks(show);
    }
}
