/*
 * Drives the WebViewActivity from WebView callbacks. When the activity's own url starts loading, a
 * one-shot 15 s timer is armed. A load error sets the shared hasError flag. When the page
 * finishes, the timer is cancelled and either the error view or the web view is shown according to
 * that flag, which is then cleared. Link clicks are never left to the WebView: they go to mail,
 * dialing, loading inside this view, or an external browser.
 */
package com.huawei.pay.ui.setting;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.wallet.common.log.Logger;

import java.util.Timer;

final class WebViewActivityClient extends WebViewClient {
    final WebViewActivity webViewActivity;

    WebViewActivityClient(WebViewActivity webViewActivityIn) {
        webViewActivity = webViewActivityIn;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.logDebug("hwpaysdk", "webview onPageFinished", false);
        // The timer is cancelled whenever the page finishes, so the timeout task only runs for a
        // load that has not finished within 15 s.
        webViewActivity.progressBar.setProgress(0);
        if (webViewActivity.timer != null) {
            webViewActivity.timer.cancel();
            webViewActivity.timer.purge();
        }
        // hasError is set by onReceivedError and consumed here, then reset so that it cannot carry
        // over into the next load.
        if (webViewActivity.hasError) {
            webViewActivity.hasError = false;
            webViewActivity.showErrorView();
        } else {
            webViewActivity.showWebView();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.logDebug("hwpaysdk", "webview onPageStarted", false);
        boolean needTimer = false;
        // Only the activity's starting url gets the timeout. Any other url starts with no timer,
        // and the super call is skipped for it as well.
        if (url != null && url.equals(webViewActivity.url)) {
            needTimer = true;
        }
        if (needTimer) {
            // Load timeout watchdog for the initial page
            if (webViewActivity.timer != null) {
                webViewActivity.timer.cancel();
                webViewActivity.timer.purge();
            }
            webViewActivity.timer = new Timer();
            // It runs once after 15000 ms unless onPageFinished cancels it first.
            webViewActivity.timer.schedule(new ReloadTimerTask(this), 15000);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webViewActivity.hasError = true;
        Logger.logDebug("hwpaysdk", "WebViewActivity onReceivedError： " + description, false);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            if (url.contains("mailto")) {
                webViewActivity.sendEmail(url);
            } else if (url.contains("callto")) {
                if (!TextUtils.isEmpty(url)) {
                    // Example: "callto:12345" splits into ["callto", "12345"] and dials
                    // "tel:12345". "callto:a:b" dials only "tel:a". A url containing no colon
                    // gives one part, and nothing happens.
                    String[] parts = url.split(":");
                    if (parts.length > 1) {
                        String telNumber = "tel:" + parts[1];
                        webViewActivity.dial(telNumber);
                    }
                }
            } else if ("com.huawei.nfc.carrera.action.NFC_USER_GUIDE".equals(webViewActivity.mAction)) {
                view.loadUrl(url);
            } else {
                Logger.logInfo("hwpaysdk", "webview jumpToBrowser", false);
                webViewActivity.openBrowser(url);
            }
        }
        // Returning true for every url, null included, stops the WebView from loading it on its
        // own, so any load happens only through the explicit call above.
        return true;
    }
}
