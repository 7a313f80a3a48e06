/*
 * Shows a bank page in a WebView, loading a URL from the launching intent either by GET, with the
 * form data appended, or by POST. onCreate reads the intent extras, builds the form string, wires
 * the error views and WebView clients, then calls checkNetworkAndLoad. A network failure or a
 * failed query swaps the WebView for one of two error views. Taps on those views post message 1003
 * to the handler after 200 ms, and a timeout posts 1002. The activity ends with RESULT_OK through
 * finishWithSuccess, or with RESULT_CANCELED through cancelAndFinish and the back key.
 */
package com.huawei.pay.ui.card;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;
import com.huawei.wallet.common.ServiceLauncher;
import com.huawei.wallet.common.log.Logger;

import java.util.Iterator;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class BankPackWebViewActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Receives the 1002 timeout message and the 1003 retry messages posted from this class.
     */
    BankPackWebViewHandler handler = new BankPackWebViewHandler(this, (byte) 0);
    View netUnavailableView = null;
    private Button netRefreshButton = null;
    private ImageButton netBackButton = null;
    WebView webView;
    String invokeUrl;
    String redirectUrl;
    /**
     * Load mode from the intent: "get" loads through loadUrl, and any other value posts the form
     * data.
     */
    private String loadMethod = "get";
    /**
     * Form data as key=value pairs joined by '&', built in onCreate. It is an empty string when no
     * post bundle was given.
     */
    private String postData = null;
    /**
     * Set after the first GET load, so later loadUrl calls reload the page instead of loading it
     * again. The POST branch leaves it false.
     */
    private boolean urlLoaded = false;
    ProgressBar progressBar = null;
    RelativeLayout queryFailView = null;
    private ImageButton queryFailImage = null;
    private TextView queryFailText = null;
    boolean uiReady = false;
    // Set by the web client when a page fails to load, so the page-finished callback shows the error view.
    boolean loadFailed = false;
    /**
     * Timeout timer. It is not created in this class, and cancelTimeout skips it while it is null.
     */
    Timer timeoutTimer;
    WebViewClient webViewClient = new BankPackWebViewClient(this);

    // Opens a mail client for the given address uri.
    void sendMail(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SENDTO");
        intent.setData(Uri.parse(url));
        // Without a mail app, startActivity throws, and the request is only logged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d("hwpaysdk", "there is no email.", false);
        }
    }

    // Opens the dialer for the given phone uri.
    void dial(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d("hwpaysdk", "there is no Dial.", false);
        }
    }

    void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    void showWebView() {
        webView.setVisibility(View.VISIBLE);
        netUnavailableView.setVisibility(View.GONE);
        queryFailView.setVisibility(View.GONE);
    }

    // Reports a timeout while the page is still loading.
    void onLoadTimeout() {
        // Progress below 100 means the page is still loading, so the timeout is reported through
        // message 1002 and the timer is stopped. A finished page is left alone.
        if (webView != null && webView.getProgress() < 100) {
            handler.sendEmptyMessage(1002);
            cancelTimeout();
        }
    }

    final void checkNetworkAndLoad() {
        // Loads only when a network is available; otherwise showNetworkError picks the error view.
        if (!PayUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            setNetUnavailableVisible(false);
            loadUrl();
        }
    }

    final void showNetworkError() {
        // Rechecks connectivity. With no network the no-network view is shown; with a reachable
        // network the query itself failed, so the query-fail view is shown instead.
        if (!PayUtils.isNetworkAvailable(this)) {
            webView.setVisibility(View.GONE);
            setQueryFailVisible(false);
            setNetUnavailableVisible(true);
        } else {
            webView.setVisibility(View.GONE);
            setQueryFailVisible(true);
            setNetUnavailableVisible(false);
        }
    }

    final void loadUrl() {
        // Once a GET load has happened, a retry just reloads the current page.
        if (urlLoaded) {
            webView.reload();
        } else {
            if (StringUtil.isEmpty(invokeUrl)) {
                Logger.d("hwpaysdk", "loadUriByWebView: uri is null!", false);
                return;
            }

            if ("get".equals(loadMethod)) {
                WebView webView = this.webView;
                String invokeUrl = this.invokeUrl;
                String postData = this.postData;
                // The form string is appended to the URL as-is, with no '?' or '&' inserted:
                // invokeUrl "pay?" with data "a=1" requests "pay?a=1".
                if (TextUtils.isEmpty(postData)) {
                    webView.loadUrl(invokeUrl);
                } else {
                    webView.loadUrl(invokeUrl + postData);
                }
                urlLoaded = true;
            } else {
                // POST sends the form string as the body bytes. urlLoaded stays false here, so a
                // retry posts again instead of reloading.
                webView.postUrl(invokeUrl, EncodingUtils.getBytes(postData, "BASE64"));
            }
        }
    }

    final void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    final void cancelTimeout() {
        // cancel stops any further runs, and purge removes the cancelled tasks from the timer's
        // queue.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
    }

    private void setNetUnavailableVisible(boolean visible) {
        int value = View.GONE;
        if (visible) {
            value = View.VISIBLE;
        }

        // The error views stay null when onCreate finished before inflating the layout.
        if (netUnavailableView != null)
            netUnavailableView.setVisibility(value);
    }

    private void setQueryFailVisible(boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }

        if (queryFailView != null)
            queryFailView.setVisibility(visibility);
    }

    public void onClick(final View view) {
        // Back arrow or error-reason text on the no-network view: hide that view and retry through
        // message 1003 after 200 ms.
        if (((netBackButton != null) && (netBackButton.getId() == view.getId()))
                || (ViewIds.hwpay_net_error_reason == view.getId())) {
            setNetUnavailableVisible(false);
            handler.sendEmptyMessageDelayed(1003, 200L);
        } else if (((queryFailImage != null) && (queryFailImage.getId() == view.getId()))
                || ((queryFailText != null) && (queryFailText.getId() == view.getId()))) {
            // Tap on the query-fail image or text: hide that view and retry after the same 200 ms
            // delay.
            setQueryFailVisible(false);
            handler.sendEmptyMessageDelayed(1003, 200L);
        } else {
            // The refresh button opens the system network settings instead of retrying.
            if ((netRefreshButton != null) && (netRefreshButton.getId() == view.getId())) {
                ServiceLauncher.openNetworkSettings(getApplicationContext());
            }
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras or an empty invoke URL finish the activity before any view is inflated.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.invokeUrl = bundle.getString("intent_bundle_invoke_url");
            this.redirectUrl = bundle.getString("intent_bundle_redict_url");
            String title = bundle.getString("intent_bundle_title");
            this.loadMethod = bundle.getString("intent_bundle_load_url_method", "get");

            Bundle postBundle = bundle.getBundle("intent_bundle_post_data");
            StringBuilder sb = new StringBuilder();
            // Flattens the post bundle in keySet order, so {a=1, b=2} becomes "a=1&b=2". The '&'
            // is added only when another key follows.
            if (postBundle != null) {
                Iterator<String> iterator = postBundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    sb.append(key).append("=").append(postBundle.getString(key));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }
                }
            }
            this.postData = sb.toString();

            if (TextUtils.isEmpty(this.invokeUrl)) {
                HwPayLog.logError("webview activity load url is null, action is null either");
                finish();
                return;
            }

            PayLoginHelper.initWindow(this, false);
            setContentView(LayoutIds.private_policy);
            netUnavailableView = findViewById(ViewIds.net_unavailable_ui);
            netRefreshButton = ((Button) findViewById(ViewIds.hwpay_net_refresh));
            netRefreshButton.setOnClickListener(this);
            netBackButton = ((ImageButton) findViewById(ViewIds.hwpay_net_un));
            netBackButton.setOnClickListener(this);
            findViewById(ViewIds.hwpay_net_error_reason).setOnClickListener(this);
            progressBar = (ProgressBar) findViewById(ViewIds.webview_progressbar);

            queryFailView = (RelativeLayout) findViewById(ViewIds.query_fail_view);
            queryFailImage = (ImageButton) findViewById(ViewIds.hwpay_query_fail_image);
            queryFailText = (TextView) findViewById(ViewIds.hwpay_query_fail_text);

            queryFailImage.setOnClickListener(this);
            queryFailText.setOnClickListener(this);
            View noNetView = findViewById(ViewIds.oto_webview_error_linearLayout);
            PayLoginHelper.adaptErrorView(this, netUnavailableView, noNetView);
            PayLoginHelper.adaptErrorView(this, queryFailView, queryFailImage);

            webView = (WebView) findViewById(ViewIds.uri_webview);

            // JavaScript is enabled for the bank page, and the next three lines remove the named
            // JavaScript interfaces from this WebView.
            webView.getSettings().setJavaScriptEnabled(true);

            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // Mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached content is used when present,
            // even if it has expired.
            webView.getSettings().setCacheMode(1);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new BankPackChromeClient(this));
            // Runs after both clients are set, so they receive callbacks for this first load.
            checkNetworkAndLoad();
            setTitleText(title);
            setBackButtonListener(new BankPackBackClickListener(this));
        } else {
            HwPayLog.logError("webview activity bundle is null");
            finish();
            return;
        }
    }

    protected void onDestroy() {
        // Stops the timeout timer so it cannot fire after the activity is destroyed.
        cancelTimeout();
        super.onDestroy();
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back walks the WebView history first. With no history, the activity sets
            // RESULT_CANCELED and finishes, and the event still goes on to super.
            if ((webView != null) && (webView.canGoBack())) {
                webView.goBack();
                return true;
            } else {
                cancelAndFinish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
