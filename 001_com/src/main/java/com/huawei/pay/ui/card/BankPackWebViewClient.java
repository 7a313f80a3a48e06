package com.huawei.pay.ui.card;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.wallet.common.log.Logger;

import java.util.Timer;

final class BankPackWebViewClient extends WebViewClient
{

    BankPackWebViewClient(BankPackWebViewActivity bankpackwebviewactivity)
    {
        super();
        webActivity = bankpackwebviewactivity;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        webActivity.cancelTimeout();
        webActivity.progressBar.setProgress(0);
        if(webActivity.loadFailed)
        {
            webActivity.loadFailed = false;
            webActivity.showNetworkError();
        } else
        {
            webActivity.showWebView();
        }
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        if(TextUtils.isEmpty(s))
        {
            Logger.d("", "webview onPageStarted :: null ", false);
        } else
        {
            String as[] = s.split("\\?");
            StringBuilder stringbuilder = new StringBuilder();
            String s1;
            if(as.length <= 0)
                s1 = s;
            else
                s1 = (new StringBuilder()).append(as[0]).append(" with data").toString();
            Logger.d("", stringbuilder.append(s1).toString(), false);
        }
        if(s != null && webActivity.redirectUrl != null && s.startsWith(webActivity.redirectUrl))
        {
            webActivity.finishWithSuccess();
            return;
        }
        if(s != null && s.equals(webActivity.invokeUrl))
        {
            // reports a timeout if the page is still loading after 15 seconds
            webActivity.timeoutTimer = new Timer();
            BankPackTimeoutTask bankpacktimeouttask = new BankPackTimeoutTask(this);
            webActivity.timeoutTimer.schedule(bankpacktimeouttask, 15000L, 1L);
            super.onPageStarted(webview, s, bitmap);
            return;
        } else
        {
            return;
        }
    }

    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        webActivity.loadFailed = true;
        Logger.d("", "WebViewActivity onReceivedError\uFF1A ".concat(String.valueOf(s)).concat(" errorCode::").concat(String.valueOf(i)), false);
        super.onReceivedError(webview, i, s, s1);
        webActivity.showNetworkError();
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if(s != null)
            if(s.contains("mailto"))
                webActivity.sendMail(s);
            else
            if(s.contains("callto"))
            {
                if(!TextUtils.isEmpty(s))
                {
                    String as[] = s.split(":");
                    if(as.length > 1)
                    {
                        String s1 = (new StringBuilder()).append("").append(as[1]).toString();
                        webActivity.dial(s1);
                    }
                }
            } else
            {
                webview.loadUrl(s);
            }
        return true;
    }

    final BankPackWebViewActivity webActivity;
}
