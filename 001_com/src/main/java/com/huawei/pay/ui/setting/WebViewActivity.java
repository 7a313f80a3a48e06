/*
 * Shows an agreement, policy, help or caller-given page in a WebView, chosen by the launch
 * intent's action or its URL extra. onCreate wires the views and the web clients, sets the title,
 * and calls loadContent. loadContent fetches the privacy policy through PolicyServiceImpl, queries
 * the system dictionary before resolving a URL, or loads the given URL directly. handleMessage
 * runs the step for each message code that the class posts to its handler or hands to
 * SystemInfoUtil. The web view, the offline panel and the query-fail panel are switched so that
 * only one is visible at a time.
 */
package com.huawei.pay.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.server.agreement.AgreementFetcher;
import com.huawei.pay.server.agreement.AgreementRequest;
import com.huawei.pay.server.biz.request2.policy.PolicyServiceImpl;
import com.huawei.pay.agreement.AgreementCache;
import com.huawei.pay.agreement.AgreementFetchCallback;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.ServiceLauncher;
import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.util.Timer;

public class WebViewActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The launch intent's action. It selects the URL, the title and the Back handling, and it may
     * be empty when a URL extra is supplied.
     */
    String mAction;

    WebView webView;

    /**
     * Shown when the device is offline. Its image and reason text retry, and its refresh button
     * opens network settings.
     */
    LinearLayout netUnavailableLayout = null;

    /**
     * Only ever cancelled and purged here, on load timeout and in onDestroy, each time after a
     * null check.
     */
    java.util.Timer timer;

    private Button refreshButton = null;

    private ImageButton netErrorButton = null;

    /**
     * Set after the first real load. Later loadUrl calls reload the current page instead of
     * reading url again.
     */
    private boolean urlLoaded = false;

    /**
     * Updated by ProgressChromeClient as the page loads.
     */
    ProgressBar progressBar = null;

    /**
     * Shown when the network is up but loading failed. Tapping its image or text retries.
     */
    RelativeLayout queryFailView = null;

    private LinearLayout webLayout;

    private ImageButton queryFailImage = null;

    private TextView queryFailText = null;

    boolean hasError = false;

    final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Installed on webView in onCreate.
     */
    WebViewClient webViewClient = new WebViewActivityClient(this);

    /**
     * The page to load. It comes from the URL extra, or resolveUrl fills it from the action; while
     * it is empty, loadContent resolves it first.
     */
    String url;

    final void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            // 1001 is the code handed to SystemInfoUtil.querySystemInfo. The URL must be resolved
            // from the dictionary before loadUrl, or loadUrl finds it empty and only logs.
            case 1001:
                resolveUrl();
                loadUrl();
                break;
            // 1002 is the second code handed to querySystemInfo, and it is also posted on timeout.
            case 1002:
                showErrorView();
                break;
            // Retry code posted by onClick after 200 ms.
            case 1003:
                loadContent();
                break;
            // If the page is still below 100 percent, the error view is requested and the timer is
            // stopped so the check does not fire again. A finished page, or a null web view, is
            // left alone.
            case 1004:
                // 加载超时
                if ((this.webView != null) && (this.webView.getProgress() < 100))
                {
                    this.handler.sendEmptyMessage(1002);
                    if (this.timer != null)
                    {
                        this.timer.cancel();
                        this.timer.purge();
                    }
                }
                break;
            // Loads the cached privacy policy file as a file URL. With no file, or an empty path,
            // nothing changes on screen.
            case 1005:
            {
                final File file = AgreementCache.getAgreementFile();
                if ((file != null) && !TextUtils.isEmpty(file.getAbsolutePath()))
                {
                    this.webView.loadUrl("file:///" + file.getAbsolutePath());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens a mail app for the given uri via ACTION_SENDTO. If no app can handle it, the failure
     * is only logged and the activity stays as it is.
     */
    final void sendEmail(final String uri)
    {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uri));
        try
        {
            this.startActivity(intent);
        }
        catch (final ActivityNotFoundException e)
        {
            Logger.error("hwpaysdk", "there is no email.", false);
        }
    }

    /**
     * Opens the dialer with the number from the uri. ACTION_DIAL does not place the call itself. A
     * missing dialer is only logged.
     */
    final void dial(final String uri)
    {
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        try
        {
            this.startActivity(intent);
        }
        catch (final ActivityNotFoundException e)
        {
            Logger.error("hwpaysdk", "there is no Dial.", false);
        }
    }

    /**
     * Appends a language query without checking for an existing query. Example: a Chinese locale
     * turns page.html into page.html?language=zh, any other locale into page.html?language=en.
     * onKeyDown rebuilds the same string to recognise the guide page, so both uses must stay in
     * step.
     */
    private String appendLanguageParam(final String url)
    {
        return PayUtils.isChineseLocale(this.mContext) ? url + "?language=zh" : url + "?language=en";
    }

    /**
     * Hands the uri to any app that can view it. A missing handler is only logged.
     */
    final void openBrowser(final String uri)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try
        {
            this.startActivity(intent);
        }
        catch (final ActivityNotFoundException e)
        {
            Logger.error("hwpaysdk", "there is no Browser.", false);
        }
    }

    /**
     * Used for the first load, retries and configuration changes. Offline, only the web view is
     * hidden and the offline panel shown. Online, the privacy policy action always goes through
     * the policy fetcher, whatever url holds. Other actions load url, resolving it first when
     * empty.
     */
    final void loadContent()
    {
        if (!PayUtils.isNetworkAvailable(this))
        {
            this.webView.setVisibility(View.GONE);
            showErrorView();
        }
        else
        {
            hideNetUnavailableView();
            if ("action_huawei_private_policy".equals(this.mAction))
            {
                final AgreementCache agreementCache = new AgreementCache();
                final ActivityHandler activityHandler = this.handler;
                final AgreementFetcher fetcher = new PolicyServiceImpl();
                final AgreementRequest request = new AgreementRequest();
                String version = "";
                // No cached file leaves the version empty, so the request carries an empty
                // serviceId.
                final File file = AgreementCache.getAgreementFile();
                if (file != null)
                {
                    // 版本号取自文件名中第三段
                    final String name = file.getName();
                    // Example: a cached name a_b_3.html loses its suffix and splits into a, b, 3,
                    // so version becomes 3. Fewer than three parts keep the version empty.
                    final String[] parts = name.substring(0, name.indexOf(".html")).split("_");
                    if (parts.length >= 3)
                    {
                        version = parts[2];
                    }
                }
                request.serviceId = version;
                request.countryCode = AgreementCache.getCountry();
                request.agreementType = AgreementCache.getLanguageCode();
                // The request carries the cached version, country and language code. The callback
                // receives the cache and this activity's handler.
                fetcher.fetchAgreement(request, new AgreementFetchCallback(agreementCache, activityHandler));
            }
            else
            {
                if (TextUtils.isEmpty(this.url))
                {
                    // An empty dictionary is queried asynchronously. handleMessage later gets 1001
                    // to resolve and load, or 1002 to show the error view. A filled dictionary is
                    // used at once.
                    if (SystemInfoUtil.isDicEmpty())
                    {
                        SystemInfoUtil.querySystemInfo(this.handler, 1001, 1002);
                    }
                    else
                    {
                        resolveUrl();
                        loadUrl();
                    }
                }
                else
                {
                    loadUrl();
                }
            }
        }
    }

    /**
     * Checks the network again at call time to choose the panel: the offline layout when there is
     * no network, the query-fail view otherwise. The web view is hidden in both cases.
     */
    final void showErrorView()
    {
        if (!PayUtils.isNetworkAvailable(this))
        {
            this.webView.setVisibility(View.GONE);
            this.queryFailView.setVisibility(View.GONE);
            this.netUnavailableLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.webView.setVisibility(View.GONE);
            this.netUnavailableLayout.setVisibility(View.GONE);
            this.queryFailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first call with a non-empty url loads it. Every later call, such as a 1003 retry,
     * reloads whatever page the web view shows. An empty url is logged and leaves urlLoaded false,
     * so a later call can still load.
     */
    final void loadUrl()
    {
        if (this.urlLoaded)
        {
            this.webView.reload();
        }
        else if (StringUtil.isEmpty(this.url))
        {
            Logger.error("hwpaysdk", "loadUriByWebView: uri is null!", false);
        }
        else
        {
            this.webView.loadUrl(this.url);
            this.urlLoaded = true;
        }
    }

    private void hideNetUnavailableView()
    {
        if (this.netUnavailableLayout != null)
        {
            this.netUnavailableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the action to a URL. For most actions a locale-specific dictionary key is read, and a
     * built-in default is used when the value is empty. An action with no branch here, such as the
     * QR-code result action, leaves url unchanged.
     */
    final void resolveUrl()
    {
        final boolean isChinese = PayUtils.isChineseLocale(this.mContext);

        // 支付协议
        if ("action_huawei_pay_agreement".equals(this.mAction))
        {
            if (isChinese)
            {
                this.url = SystemInfoUtil.getDic("PayAgreementUri_cn");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                    this.url = "https://pay.example/agreement/payment_cn.html";
                }
            }
            else
            {
                this.url = SystemInfoUtil.getDic("PayAgreementUri_en");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                    this.url = "https://pay.example/agreement/payment_en.html";
                }
            }
        }
        else if ("action_huawei_private_policy".equals(this.mAction))
        {
            if (isChinese)
            {
                this.url = SystemInfoUtil.getDic("PrivatePolicyUri_cn");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                    this.url = "https://pay.example/agreement/policy_cn.html";
                }
            }
            else
            {
                this.url = SystemInfoUtil.getDic("PrivatePolicyUri_en");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                    this.url = "https://pay.example/agreement/policy_en.html";
                }
            }
        }
        else if ("action_huawei_wallet_useragreement".equals(this.mAction))
        {
            if (isChinese)
            {
                this.url = SystemInfoUtil.getDic("UserAgreementUri_cn");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                    this.url = "https://pay.example/agreement/wallet_cn.html";
                }
            }
            else
            {
                this.url = SystemInfoUtil.getDic("UserAgreementUri_en");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                    this.url = "https://pay.example/agreement/wallet_en.html";
                }
            }
        }
        else if ("action_yeepay_support_banklist".equals(this.mAction))
        {
            if (isChinese)
            {
                this.url = SystemInfoUtil.getDic("SupportTabBankUri_cn_10205");
                // 当字典异常或者是空的时候，才用本地的默认地址
                if (TextUtils.isEmpty(this.url))
                {
                	this.url = "https://pay.example/agreement/yeepay_banklist_tab_cn.html";
                }
            }
            else
            {
                this.url = SystemInfoUtil.getDic("SupportTabBankUri_en_10205");
                if (TextUtils.isEmpty(this.url))
                {
                	this.url = "https://pay.example/agreement/yeepay_banklist_tab_en.html";
                }
            }
        }
        else if ("com.huawei.nfc.carrera.action.NFC_USER_GUIDE".equals(this.mAction))
        {
            // This branch reads with getDicValue and a null default. An empty result falls back to
            // the guide address plus a language parameter, the same string onKeyDown compares
            // against history.
            if (isChinese)
            {
                this.url = SystemInfoUtil.getDicValue("NfcCarreraGuideUri_cn", null);
            }
            else
            {
                this.url = SystemInfoUtil.getDicValue("NfcCarreraGuideUri_en", null);
            }

            if (TextUtils.isEmpty(this.url))
            {
                this.url = appendLanguageParam("https://pay.example/agreement/bankcard_agreement/useguide.html");
            }
        }
        else if ("action_hcoin_explain".equals(this.mAction))
        {
            // This branch and the three after it read a single key regardless of locale, with a
            // fixed default.
            this.url = SystemInfoUtil.getDic("hcoinExplain");
            if (TextUtils.isEmpty(this.url))
            {
                this.url = "http://content.example/pic/assets/201601281713/coin_detail_page.html";
            }
        }
        else if ("action_hcoin_recharge_card_explain".equals(this.mAction))
        {
            this.url = SystemInfoUtil.getDic("hcoinRechargeCardExplain");
            if (TextUtils.isEmpty(this.url))
            {
                this.url =
                    "http://content.example/pic/assets/201601251435/coincard_detail_page.html";
            }
        }
        else if ("action_account_real_name_explain".equals(this.mAction))
        {
            this.url = SystemInfoUtil.getDic("accountRealNameExplain");
            if (TextUtils.isEmpty(this.url))
            {
                this.url = "https://pay.example/agreement/real-name-account-F-A-Q.html";
            }
        }
        else if ("action_code_scan_payment_explain".equals(this.mAction))
        {
            this.url = SystemInfoUtil.getDic("codeScanPaymentExplain");
            if (TextUtils.isEmpty(this.url))
            {
                this.url = "https://pay.example/agreement/code/help_cn.html";
            }
        }
    }

    /**
     * The opposite of showErrorView: shows the page and hides both error panels.
     */
    final void showWebView()
    {
        this.webView.setVisibility(View.VISIBLE);
        this.netUnavailableLayout.setVisibility(View.GONE);
        this.queryFailView.setVisibility(View.GONE);
    }

    @Override
    protected final boolean shouldSetOrientation()
    {
        return false;
    }

    /**
     * Each retry target hides its own panel and posts message 1003 after 200 ms, which
     * handleMessage turns into loadContent. The reason text has no field, so it is matched by its
     * id directly. The refresh button only opens system network settings and does not retry.
     */
    @Override
    public void onClick(View v)
    {
        if (((this.netErrorButton != null) && (this.netErrorButton.getId() == v.getId()))
            || (ViewIds.hwpay_net_error_reason == v.getId()))
        {
            hideNetUnavailableView();
            this.handler.sendEmptyMessageDelayed(1003, 200L);
        }
        else if (((this.queryFailImage != null) && (this.queryFailImage.getId() == v.getId()))
            || ((this.queryFailText != null) && (this.queryFailText.getId() == v.getId())))
        {
            this.queryFailView.setVisibility(View.GONE);
            this.handler.sendEmptyMessageDelayed(1003, 200L);
        }
        else if ((this.refreshButton != null) && (this.refreshButton.getId() == v.getId()))
        {
            ServiceLauncher.openNetworkSettings(this.getApplicationContext());
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Runs on every configuration change. It reloads the page once a URL has loaded, or
        // refetches the privacy policy. Offline, it may switch to the offline panel before the
        // visibility checks below.
        loadContent();

        // 横竖屏适配
        if (this.getResources().getBoolean(PayBoolRes.IsSupportOrientation))
        {
            // Only the panel visible after loadContent is re-adapted, together with the refresh
            // button row when the offline layout shows.
            if (this.netUnavailableLayout.getVisibility() == View.VISIBLE)
            {
                LayoutUtil.adaptContentLayout(this, this.netUnavailableLayout);
                LayoutUtil.adaptButtonLayout(this, this.findViewById(ViewIds.refresh_btn_layout));
            }

            if (this.queryFailView.getVisibility() == View.VISIBLE)
            {
                LayoutUtil.adaptContentLayout(this, this.queryFailView);
            }

            if (this.webView.getVisibility() == View.VISIBLE)
            {
                LayoutUtil.adaptContentLayout(this, this.webLayout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    	this.getWindow().setBackgroundDrawable(null);

        this.biReportEnabled = false;
        
        String title = null;

        final Bundle extras = this.getIntent().getExtras();

        this.mAction = this.getIntent().getAction();
        if (extras != null)
        {
            // A supplied URL is used as is for every action except the privacy policy, so
            // resolveUrl runs only when this extra is empty.
            this.url = extras.getString("intent_bundle_url");
        }

        // 如果URL和Action全都异常，则退出
        if (StringUtil.isEmpty(this.mAction) && TextUtils.isEmpty(this.url))
        {
            HwPayLog.logError("webview activity load url is null, action is null either");
            this.finish();
            return;
        }

        PayLoginHelper.initWindow(this, false);

        this.setContentView(LayoutIds.private_policy);

        // The layout must hold all of these views, because each one is dereferenced without a null
        // check.
        this.netUnavailableLayout = (LinearLayout)findViewById(ViewIds.net_unavailable_ui);
        this.refreshButton = (Button)this.findViewById(ViewIds.hwpay_net_refresh);
        this.refreshButton.setOnClickListener(this);
        this.netErrorButton = (ImageButton)this.findViewById(ViewIds.hwpay_net_un);
        this.netErrorButton.setOnClickListener(this);

        this.progressBar = (ProgressBar)findViewById(ViewIds.webview_progressbar);

        this.queryFailView = (RelativeLayout)this.findViewById(ViewIds.query_fail_view);
        this.queryFailImage = (ImageButton)this.findViewById(ViewIds.hwpay_query_fail_image);
        this.queryFailText = (TextView)this.findViewById(ViewIds.hwpay_query_fail_text);

        this.findViewById(ViewIds.hwpay_net_error_reason).setOnClickListener(this);
        this.queryFailImage.setOnClickListener(this);
        this.queryFailText.setOnClickListener(this);

        final View errorView = this.findViewById(ViewIds.oto_webview_error_linearLayout);
        // The offline panel and the query-fail panel are each adapted against their own inner
        // view.
        PayLoginHelper.adaptErrorView(this, this.netUnavailableLayout, errorView);
        PayLoginHelper.adaptErrorView(this, this.queryFailView, this.queryFailImage);

        this.webLayout = (LinearLayout)this.findViewById(ViewIds.webview_layout);

        this.webView = (WebView)this.findViewById(ViewIds.uri_webview);
        final WebSettings webSetting = this.webView.getSettings();
        // JavaScript is enabled for the loaded pages. The next calls remove any interfaces
        // registered under these fixed names.
        webSetting.setJavaScriptEnabled(true);

        // 禁用 js 接口
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");

        // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为
        this.webView.setWebViewClient(this.webViewClient);

        // The chrome client reads progressBar, so progressBar has to be assigned before any page
        // loads.
        this.webView.setWebChromeClient(new ProgressChromeClient(this));

        // 横竖屏适配
        if (this.getResources().getBoolean(PayBoolRes.IsSupportOrientation))
        {
            LayoutUtil.adaptContentLayout(this, this.netUnavailableLayout);
            LayoutUtil.adaptContentLayout(this, this.queryFailView);
            LayoutUtil.adaptContentLayout(this, this.webLayout);
            LayoutUtil.adaptButtonLayout(this, this.findViewById(ViewIds.refresh_btn_layout));
        }

        // Maps the action to a title resource. Any other action, including the NFC guide, leaves
        // resId at -1 and title null unless the title extra is given.
        int resId = -1;

        // 支付协议
        if ("action_huawei_pay_agreement".equals(this.mAction))
        {
            resId = StringResourceIds.huawei_pay_agreement;
        }
        // 隐私政策
        else if ("action_huawei_private_policy".equals(this.mAction))
        {
            resId = StringResourceIds.huawei_private_policy;
        }
        else if ("action_huawei_wallet_useragreement".equals(this.mAction))
        {
            resId = StringResourceIds.huaweipay_license_note1;
        }
        else if ("action_yeepay_support_banklist".equals(this.mAction))
        {
            resId = StringResourceIds.huaweipay_cardType_support_title;
        }
        else if ("action_hcoin_explain".equals(this.mAction))
        {
            resId = StringResourceIds.huaweipay_hcoin_explain;
        }
        else if ("action_hcoin_recharge_card_explain".equals(this.mAction))
        {
            resId = StringResourceIds.huaweipay_hcion_recharge_card_explain;
        }
        else if ("action_account_real_name_explain".equals(this.mAction))
        {
            resId = StringResourceIds.account_real_name_explain;
        }
        else if ("action_code_scan_payment_explain".equals(this.mAction))
        {
            resId = StringResourceIds.title_code_scan_payment;
        }
        else if ("com.huawei.webview.action.QRCODE.RESULT".equals(this.mAction))
        {
            resId = StringResourceIds.qrcode_result_show_title;
        }

        if (resId > 0)
        {
            title = this.getString(resId);
        }

        // 传入的标题优先
        if ((extras != null) && !TextUtils.isEmpty(extras.getString("title")))
        {
            title = extras.getString("title");
        }

        // Starts loading before the title and Back listener are set. The load may finish later
        // through the handler.
        this.loadContent();

        this.setTitleText(title);

        // EMUI5.0 下协议类页面不设置返回按钮监听
        boolean shouldEventInterfaceReturn = false;

        // When WidgetBuilder.isEmui50() is true, the three agreement actions get no
        // CloseClickListener. Every other case gets one.
        if (WidgetBuilder.isEmui50())
        {
            if ("action_huawei_pay_agreement".equals(this.mAction))
            {
                shouldEventInterfaceReturn = true;
            }
            else if ("action_huawei_private_policy".equals(this.mAction))
            {
                shouldEventInterfaceReturn = true;
            }
            else if ("action_huawei_wallet_useragreement".equals(this.mAction))
            {
                shouldEventInterfaceReturn = true;
            }
        }

        if (!shouldEventInterfaceReturn)
        {
            this.setBackButtonListener(new CloseClickListener(this));
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels and purges the timer if one exists, before the base class tears down.
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Only the NFC guide action with the Back key goes through the history check. Every other
        // key or action goes straight to the base class.
        boolean canGoBack = true;

        if ("com.huawei.nfc.carrera.action.NFC_USER_GUIDE".equals(this.mAction) && (keyCode == KeyEvent.KEYCODE_BACK))
        {
            Logger.info("hwpaysdk", "isNFCCarreraUserGuidePageCanGoBack", false);

            // With no web history, canGoBack becomes false and the activity handles Back.
            if ((this.webView != null) && this.webView.canGoBack())
            {
                final WebBackForwardList backForwardList = this.webView.copyBackForwardList();
                // A null list or index 0 skips the comparison, so canGoBack stays true and goBack
                // runs.
                if ((backForwardList != null) && (backForwardList.getCurrentIndex() > 0))
                {
                    // 获得前一个WebViewHistoryItem
                    final WebHistoryItem historyItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);

                    // A null history item gives an empty string. That never matches the guide
                    // address, so the web view steps back.
                    final String url = historyItem != null ? historyItem.getUrl() : "";
                    Logger.info("hwpaysdk", "isNFCCarreraUserGuidePageCanGoBack, previous web history item url:" + url, true);

                    // 前一页是使用指南页时，不在 WebView 内回退
                    if (this.appendLanguageParam("https://pay.example/agreement/bankcard_agreement/useguide.html").equals(url))
                    {
                        canGoBack = false;
                    }
                }
            }
            else
            {
                Logger.info("hwpaysdk", "isNFCCarreraUserGuidePageCanGoBack, webview can not go back.", false);
                canGoBack = false;
            }

            if (canGoBack)
            {
                this.webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
