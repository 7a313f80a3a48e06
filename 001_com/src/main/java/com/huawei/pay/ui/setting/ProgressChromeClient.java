/*
 * Drives WebViewActivity's progress bar from WebView load progress. The bar is hidden at 100;
 * below that it is made visible and set to the current value.
 */
package com.huawei.pay.ui.setting;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient
{
    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress)
    {
        // Example: progress 40 shows the bar at 40, and a later 100 hides it. WebViewActivity's
        // timeout check also treats anything below 100 as not yet loaded.
        if (newProgress == 100)
        {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        else
        {
            if (this.activity.progressBar.getVisibility() != View.VISIBLE)
            {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }

            this.activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
