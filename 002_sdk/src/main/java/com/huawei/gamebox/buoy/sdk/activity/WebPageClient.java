/*
 * WebView client that keeps the fragment's title, back controls, loading dialog and error page in
 * step with page loads. Every link the page follows goes through the fragment's loadPage. The
 * tabSwitching flag, set by a tab click, makes the next finished load clear history, so the tab's
 * page becomes the root of the back stack.
 */
package com.huawei.gamebox.buoy.sdk.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

final class WebPageClient extends WebViewClient {
    final WebPageFragment fragment;

    WebPageClient(WebPageFragment context) {
        fragment = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DebugConfig.d("test", "onPageFinished url:" + url);
        super.onPageFinished(view, url);
        // FansJsObject is told the current URL both when a load starts and when it finishes.
        if (fragment.fansJsObject != null) {
            fragment.fansJsObject.setCurrentUrl(url);
        }
        fragment.titleView.setText(view.getTitle());

        // After a tab switch, history is cleared 200 ms later and the back controls are hidden.
        // Otherwise the controls show only while the WebView can go back.
        if (fragment.tabSwitching) {
            fragment.webView.postDelayed(new ClearHistoryTask(this), 200);
            fragment.tabSwitching = false;
        } else if ((fragment.webView != null) && fragment.webView.canGoBack()) {
            fragment.preclassView.setVisibility(View.VISIBLE);
            fragment.lineView.setVisibility(View.VISIBLE);
            fragment.backView.setVisibility(View.VISIBLE);
            return;
        }
        fragment.preclassView.setVisibility(View.GONE);
        fragment.lineView.setVisibility(View.GONE);
        fragment.backView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        DebugConfig.d("test", "onPageStarted url:" + url);
        super.onPageStarted(view, url, favicon);

        // Any exception from showing the dialog is ignored, so the current URL is still recorded
        // below.
        try {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.setIndeterminate(false);
                fragment.loadingDialog.show();
            }

        } catch (Exception e) {
        }
        if (fragment.fansJsObject != null) {
            fragment.fansJsObject.setCurrentUrl(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        DebugConfig.d("test", "onReceivedError errorCode_description:" + errorCode + "_" + description);
        DebugConfig.d("test", "onReceivedError url:" + failingUrl);

        // 交替切换标记，隔次加载错误页
        if (fragment.errorShown) {
            // Example: the first error shows the error page, the second only resets the flag, and
            // the third shows it again.
            fragment.errorShown = false;
        } else {
            fragment.errorShown = true;
            fragment.showErrorPage();
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        DebugConfig.d("test", "onReceivedSslError url:" + error.getUrl());
        // Unlike onReceivedError, every SSL error loads the error page.
        fragment.showErrorPage();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        DebugConfig.d("test", "shouldOverrideUrlLoading url:" + url);

        // Every navigation goes through loadPage with the flag false, so the URL must pass the
        // whitelist check and is loaded unsigned. Returning true stops the WebView from loading it
        // on its own.
        fragment.loadPage(url, false);
        return true;
    }
}
