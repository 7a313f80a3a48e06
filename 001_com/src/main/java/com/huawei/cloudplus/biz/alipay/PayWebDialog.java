/*
 * Full-screen translucent dialog that loads a payment page in a WebView and reports the end of the
 * flow to a StringFilter callback. setupWebView shows a cancellable loading dialog, builds the
 * WebView once and loads the start URL while the view stays invisible. PayWebViewClient,
 * DialogHandler and the timer tasks then share the active, loadPending and pageLoaded flags and
 * the two timers, either to reveal the page once it has loaded or to offer a retry after 30 s. The
 * back key and client events end the flow through callback.accepts or callback.matches, followed
 * by dismiss.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.Timer;

public class PayWebDialog extends Dialog {

    /**
     * -1 is MATCH_PARENT for both width and height.
     */
    static final android.widget.FrameLayout.LayoutParams fillLayoutParams = new android.widget.FrameLayout.LayoutParams(
            -1, -1);
    static String TAG;

    Activity activity;
    WebView webView;
    Timer pageTimer;
    Timer timeoutTimer;
    private FrameLayout rootLayout;
    private RelativeLayout contentLayout;
    StringFilter callback;
    PayRequest payInfo;
    Handler handler;
    /**
     * Cleared by a cancel or a load timeout; DialogHandler drops every message while it is false.
     */
    protected boolean active;
    /**
     * True until the first request to the payment gateway starts, so the load timeout is armed
     * only once per setupWebView call.
     */
    boolean loadPending;
    /**
     * Set when a page finishes and cleared at each new start, override or SSL error; the page is
     * revealed only while it is true.
     */
    boolean pageLoaded;
    private String url;
    public int requestCode;

    static {
        TAG = PayWebDialog.class.getSimpleName();
    }

    public PayWebDialog(Activity hostActivity, String startUrl, StringFilter listener,
            PayRequest payRequest) {
        super(hostActivity, android.R.style.Theme_Translucent_NoTitleBar);
        active = true;
        loadPending = true;
        pageLoaded = false;
        url = "";
        requestCode = -1;
        handler = new DialogHandler(this);
        url = startUrl;
        callback = listener;
        activity = hostActivity;
        payInfo = payRequest;
    }

    /**
     * Also the retry entry point from RetryCallback. It resets the three flags so a retry re-arms
     * the timeout, and it reuses the existing WebView if one is still present. It must run after
     * onCreate has created rootLayout, because a newly built WebView is added to it.
     */
    final void setupWebView() {
        PayUtils.logDebug(TAG, "onCreate");
        // A loading dialog is shown only when none is visible, so a retry does not stack a second
        // one.
        if (payInfo.sdkConfig.getDialogHelper().getDialog() == null
                || !payInfo.sdkConfig.getDialogHelper().getDialog()
                        .isShowing()) {
            CancelCheck cancelCheck = new CancelCheck(this);
            payInfo.sdkConfig.getDialogHelper().showProgressDialogWithListener(
                    activity,
                    R.string.loading,
                    true,
                    cancelCheck);
        }
        active = true;
        pageLoaded = false;
        loadPending = true;
        // Attached to rootLayout only when a new WebView is built below.
        contentLayout = new RelativeLayout(getContext());
        if (webView == null) {
            webView = new WebView(activity);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.canGoBack();
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.clearCache(true);
            webView.setLayoutParams(fillLayoutParams);
            contentLayout.addView(webView);
            rootLayout.addView(contentLayout, fillLayoutParams);
            try {
                // 1 is LAYER_TYPE_SOFTWARE. The NoSuchMethodError catch lets setup continue on
                // platform levels that lack setLayerType.
                webView.setLayerType(1, null);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        // Kept invisible until PageShowRunnable reveals it after the page finishes.
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl(url);
        webView.setWebViewClient(new PayWebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new FrameLayout(getContext());
        // rootLayout must exist before setupWebView adds the WebView to it.
        setupWebView();
        addContentView(rootLayout, fillLayoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        // Tears the WebView down and nulls it, so a later setupWebView builds a new one.
        if (webView != null) {
            contentLayout.removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back sends an empty accept on the payment result page and navigates back
        // elsewhere. Without history it sends an empty accept and dismisses; without a WebView it
        // calls matches(ERROR) and dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    if (webView.getOriginalUrl().startsWith(
                            "http://wapcashier.alipay.com/cashier/asyn_payment_result.htm")) {
                        callback.accepts("");
                    } else {
                        webView.goBack();
                    }
                } else {
                    callback.accepts("");
                    dismiss();
                }
            } else {
                callback.matches("ERROR");
                dismiss();
            }
        }
        // Every key is consumed, not only back, so no key press passes on from this dialog.
        return true;
    }
}
