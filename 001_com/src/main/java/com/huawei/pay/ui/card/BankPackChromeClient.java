/*
 * Mirrors a WebView's load progress in the activity's progressBar, which must exist before the
 * first callback because it is read on every call.
 */
package com.huawei.pay.ui.card;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The Client for process bar
 */
final class BankPackChromeClient extends WebChromeClient {
    /**
     * the {@link com.huawei.pay.ui.card.BankPackWebViewActivity}
     */
    final BankPackWebViewActivity activity;

    BankPackChromeClient(BankPackWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            // 0 equals View.VISIBLE, so a bar hidden by an earlier load that reached 100 is shown
            // again here.
            if (this.activity.progressBar.getVisibility() != 0) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }
            this.activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
