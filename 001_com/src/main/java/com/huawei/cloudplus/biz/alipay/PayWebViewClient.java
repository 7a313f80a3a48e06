/*
 * Watches the navigation of the dialog's WebView and turns it into dialog state and messages. The
 * first gateway request sends 1101 to arm the load timeout, and each finished page sets pageLoaded
 * and sends 1102. Two fixed server URLs end the flow through the dialog's callback. Each new
 * start, other than the interrupt URL, and each override cancels a pending pageTimer, so a
 * page-show scheduled for an earlier page does not fire.
 */
package com.huawei.cloudplus.biz.alipay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayWebViewClient extends WebViewClient {

    final PayWebDialog dialog;

    PayWebViewClient(PayWebDialog paywebdialog) {
        this.dialog = paywebdialog;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        PayUtils.logDebug(PayWebDialog.TAG, (new StringBuilder(
                " count onPageFinished ")).append(s).toString());
        // A finished page cancels any earlier page-show timer before 1102 schedules a new one.
        if (dialog.pageTimer != null) {
            dialog.pageTimer.cancel();
            dialog.pageTimer.purge();
            dialog.pageTimer = null;
        }
        dialog.pageLoaded = true;
        dialog.handler
                .sendEmptyMessage(1102);
    }

    @Override
    public final void onPageStarted(WebView webview, final String url,
            Bitmap bitmap) {
        dialog.pageLoaded = false;
        PayUtils.logDebug(PayWebDialog.TAG, (new StringBuilder(
                "onPageStarted ")).append(url).toString());
        // Only the first gateway request after setupWebView arms the timeout; clearing loadPending
        // keeps later loads of it from arming another.
        if (url
                .startsWith("http://wappaygw.alipay.com/service/rest.htm")
                && dialog.loadPending) {
            dialog.loadPending = false;
            dialog.handler
                    .sendEmptyMessage(1101);
        }
        // The interrupt URL ends the flow with an empty accept and closes the dialog without
        // calling super.
        if (url
                .startsWith("http://203.0.113.10:8080/TradeWebService/alipayWapInterrupt.action")) {
            dialog.callback.accepts("");
            dialog.dismiss();
        } else {
            super.onPageStarted(webview, url, bitmap);
            if (dialog.pageTimer != null) {
                dialog.pageTimer.cancel();
                dialog.pageTimer.purge();
                dialog.pageTimer = null;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description,
            String failingUrl) {
        PayUtils.logDebug(PayWebDialog.TAG, (new StringBuilder(
                "onReceivedError ")).append(description).toString());
        // Without a network, the page is hidden and the flow ends with an empty accept; with a
        // network, the error is left to the default handling.
        if (!PayUtils.isNetworkAvailable(dialog.activity)) {
            if (dialog.webView != null) {
                dialog.webView.setVisibility(View.INVISIBLE);
            }
            dialog.callback.accepts("");
            dialog.dismiss();
        } else {
            super.onReceivedError(webview, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webview,
            SslErrorHandler sslerrorhandler, SslError sslerror) {
        // pageLoaded is cleared and the load is cancelled, so this page is never revealed.
        dialog.pageLoaded = false;
        PayUtils.logDebug(PayWebDialog.TAG, (new StringBuilder(
                "onReceivedSslError ")).append(sslerror).toString());
        sslerrorhandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, final String url) {
        // Every URL is handled here and true is returned, so the WebView never loads one on its
        // own. Other URLs load only with a network; otherwise a connect-fail dialog is shown with
        // WebErrorCallback.
        if (dialog.pageTimer != null) {
            dialog.pageTimer.cancel();
            dialog.pageTimer.purge();
            dialog.pageTimer = null;
        }
        PayUtils.logDebug(PayWebDialog.TAG, (new StringBuilder(
                "shouldOverrideUrlLoading ")).append(url).toString());
        dialog.pageLoaded = false;
        if (!url
                .startsWith("http://203.0.113.10:8080/TradeWebService/alipayWapReturn.action")) {
            if (PayUtils.isNetworkAvailable(dialog.activity)) {
                webview.loadUrl(url);
            } else {
                dialog.payInfo.sdkConfig.getDialogHelper().showConnectFailDialog(
                        dialog.activity, new WebErrorCallback(this));
            }
        } else {
            // The return URL is passed whole to the callback and is not loaded; unlike the
            // interrupt URL, the dialog is not dismissed here.
            dialog.callback.accepts(url);
        }
        return true;
    }
}
