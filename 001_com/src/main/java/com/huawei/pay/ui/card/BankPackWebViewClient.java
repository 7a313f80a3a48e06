/*
 * Steers the bank-pack web page for its activity. A page start either finishes the activity on the
 * redirect URL or arms a 15-second timeout on the invoke URL. Errors set loadFailed and show the
 * network error. A page finish cancels the timeout and shows the error or the web view according
 * to that flag. Link loads are routed by the text of the URL.
 */
package com.huawei.pay.ui.card;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.wallet.common.log.Logger;

import java.util.Timer;

final class BankPackWebViewClient extends WebViewClient
{

    BankPackWebViewClient(BankPackWebViewActivity activity)
    {
        super();
        webActivity = activity;
    }

    public final void onPageFinished(WebView view, String url)
    {
        webActivity.cancelTimeout();
        webActivity.progressBar.setProgress(0);
        // loadFailed is set by onReceivedError; reading and clearing it here means one failure
        // shows the error once and the next load starts clean.
        if(webActivity.loadFailed)
        {
            webActivity.loadFailed = false;
            webActivity.showNetworkError();
        } else
        {
            webActivity.showWebView();
        }
        super.onPageFinished(view, url);
    }

    public final void onPageStarted(WebView view, String url, Bitmap bitmap)
    {
        if(TextUtils.isEmpty(url))
        {
            Logger.d("", "webview onPageStarted :: null ", false);
        } else
        {
            // Only the text before the first '?' is logged, followed by " with data", so query
            // values stay out of the log; the length check covers a URL made only of '?'
            // characters, for which split returns an empty array.
            String parts[] = url.split("\\?");
            StringBuilder stringbuilder = new StringBuilder();
            String logUrl;
            if(parts.length <= 0)
                logUrl = url;
            else
                logUrl = (new StringBuilder()).append(parts[0]).append(" with data").toString();
            Logger.d("", stringbuilder.append(logUrl).toString(), false);
        }
        // A redirect match ends the flow with success and skips both the timer and the super call.
        if(url != null && webActivity.redirectUrl != null && url.startsWith(webActivity.redirectUrl))
        {
            webActivity.finishWithSuccess();
            return;
        }
        if(url != null && url.equals(webActivity.invokeUrl))
        {
            // reports a timeout if the page is still loading after 15 seconds
            webActivity.timeoutTimer = new Timer();
            BankPackTimeoutTask timeoutTask = new BankPackTimeoutTask(this);
            webActivity.timeoutTimer.schedule(timeoutTask, 15000L, 1L);
            super.onPageStarted(view, url, bitmap);
            return;
        } else
        {
            return;
        }
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        webActivity.loadFailed = true;
        Logger.d("", "WebViewActivity onReceivedError\uFF1A ".concat(String.valueOf(description)).concat(" errorCode::").concat(String.valueOf(errorCode)), false);
        super.onReceivedError(view, errorCode, description, failingUrl);
        webActivity.showNetworkError();
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Always returns true, so the WebView never loads a URL on its own; this method decides,
        // and a null URL is simply dropped.
        if(url != null)
            if(url.contains("mailto"))
                webActivity.sendMail(url);
            else
            if(url.contains("callto"))
            {
                if(!TextUtils.isEmpty(url))
                {
                    // Example: "callto:12345" splits into ["callto", "12345"] and dials "12345"; a
                    // URL with no colon gives one part and nothing is dialed.
                    String parts[] = url.split(":");
                    if(parts.length > 1)
                    {
                        String phoneNumber = (new StringBuilder()).append("").append(parts[1]).toString();
                        webActivity.dial(phoneNumber);
                    }
                }
            } else
            {
                view.loadUrl(url);
            }
        return true;
    }

    final BankPackWebViewActivity webActivity;
}
