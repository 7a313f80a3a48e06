/*
 * Builds and drives the web page screen: a WebView with bottom tabs from GlobalConfig.tabList,
 * back controls, a title and a loading dialog. onCreateView wires WebPageClient and ProgressClient
 * back into this fragment through package-visible fields, registers two JavaScript objects and
 * loads the starting tab. Tab and link loads pass through loadPage, which meets empty or
 * non-whitelisted URLs with the error page and a toast, and can append signed common parameters.
 * Back handling walks WebView history first and falls back to the BackListener given to
 * newInstance.
 */
package com.huawei.gamebox.buoy.sdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.gamebox.buoy.sdk.api.WebViewParamsFactory;
import com.huawei.gamebox.buoy.sdk.callback.BackListener;
import com.huawei.gamebox.buoy.sdk.callback.TabClickListener;
import com.huawei.gamebox.buoy.sdk.callback.WebNavigator;
import com.huawei.gamebox.buoy.sdk.core.FloatWindowManager;
import com.huawei.gamebox.buoy.sdk.core.WebViewParams;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig;
import com.huawei.gamebox.buoy.sdk.core.device.ResourceUtils;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.UrlUtils;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.gamebox.buoy.sdk.widget.BaseFragment;
import com.huawei.gamebox.buoy.sdk.widget.BuoyJsObject;
import com.huawei.gamebox.buoy.sdk.widget.FansJsObject;
import com.huawei.gamebox.buoy.sdk.widget.IconTab;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public final class WebPageFragment extends BaseFragment implements View.OnClickListener, TabClickListener, WebNavigator {
    /**
     * Used as the argument key for the tab id and as the fragment tag in WebPageActivity.
     */
    static final String CONTAINER_ID = "tabId";
    private BuoyJsObject hispaceJsObject;
    FansJsObject fansJsObject;
    private String tabId;
    private Context context;
    WebView webView;
    TextView titleView;
    ProgressDialog loadingDialog;
    private WebViewParamsFactory urlBuilder;
    private BackListener backListener;
    private LinearLayout tabContainer;
    private TextView gameBackView;
    View preclassView;
    View lineView;
    View backView;
    boolean imagesBlocked = false;// 首次加载，阻塞图片加载
    /**
     * Flipped on each WebPageClient.onReceivedError call to decide whether that error loads the
     * error page.
     */
    boolean errorShown = false;
    /**
     * The tab view currently marked selected, swapped on each tab click.
     */
    private View selectedTab;
    /**
     * Set by onTabClick and cleared by WebPageClient.onPageFinished, which then clears history.
     */
    boolean tabSwitching = false;

    /**
     * 创建模块页面类，通过tabId和返回监听初始化
     *
     * @param id       模块ID
     * @param listener 返回事件监听
     * @return 模块页面实例
     */
    public static WebPageFragment newInstance(String id, BackListener listener) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTAINER_ID, id);
        fragment.setArguments(bundle);
        // The listener is kept in a field, not in the arguments bundle, so only the tab id
        // survives recreation of the fragment.
        fragment.backListener = listener;
        DebugConfig.d("test", "WebPageFragment newInstance ");
        return fragment;
    }

    /**
     * Validates a URL, optionally signs it, and loads it. An empty URL or a null WebView leads to
     * the error page and a toast, as do a URL failing UrlUtils.isLocalWhiteDomain and any
     * exception while signing. When skipWhiteCheck is true the whitelist check still runs, and the
     * signing below is added.
     */
    void loadPage(String url, boolean skipWhiteCheck) {
        if (webView == null || EncodeUtil.isEmpty(url)) {
            showErrorPage();
            Toast.makeText(context, "url错误", Toast.LENGTH_SHORT).show();
        } else if (UrlUtils.isLocalWhiteDomain(url)) {
            String currentUrl = url;
            try {
                if (skipWhiteCheck) {
                    // 拼接公共参数并计算签名
                    WebViewParamsFactory builder = urlBuilder;
                    URL parsedUrl = new URL(url);
                    String path = parsedUrl.getPath();
                    // The leading slash is dropped, so /a/b becomes a/b.
                    if (!EncodeUtil.isEmpty(path)) {
                        path = path.substring(1);
                    }
                    String query = WebViewParamsFactory.sortAndJoinParams(parsedUrl.getQuery());
                    WebViewParams params = builder.buildParams();
                    String plainParams = params.encodeValues(params.getClass(), false);
                    // A non-empty query gains a trailing & so that the plain parameters can follow
                    // it in the sign source.
                    if (!EncodeUtil.isEmpty(query)) {
                        query = query + "&";
                    }
                    String signSource = query + plainParams;
                    String signPath = EncodeUtil.isEmpty(path) ? "" : path;
                    String sortedSource = WebViewParamsFactory.sortAndJoinParams(signSource);
                    String signedQuery = "cpSign=" + URLEncoder.encode(DeviceSession.sign(
                            (signPath + sortedSource + BuoyOpenSDK.getIntance().cpId).getBytes(),
                            BuoyOpenSDK.getIntance().privateKey), "UTF-8") + "&" + query + "&"
                            + params.encodeValues(params.getClass(), true);
                    // The signed query is appended to what UrlUtils.getUrlPrefix returns for the
                    // original URL.
                    currentUrl = UrlUtils.getUrlPrefix(url) + signedQuery;
                }
                webView.loadUrl(currentUrl);
            } catch (Exception e) {
                showErrorPage();
                Toast.makeText(context, "url处理错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            showErrorPage();
            Toast.makeText(context, "url非法地址", Toast.LENGTH_SHORT).show();
        }
    }

    private void buildTabs() {
        // A null tab list leaves the tab bar empty.
        List<StartupResponse.TabInfo> tabList = GlobalConfig.tabList;
        if (tabList != null) {
            for (StartupResponse.TabInfo info : tabList) {
                IconTab tab = new IconTab(context);
                tab.setBackgroundResource(context.getResources().getIdentifier("buoy_bottomtab_selector",
                        "drawable", context.getPackageName()));
                tab.loadIcon(info.tabIcon_, this);
                tab.setLabel(info.tabName_, 12);
                // The TabInfo stored as the tag is read back in onTabClick to find the tab's id.
                tab.setTag(info);
                // Only the tab whose tabId_ equals this fragment's tab id starts out selected.
                if (tabId.equals(info.tabId_)) {
                    tab.setSelected(true);
                    selectedTab = tab;
                }
                tabContainer.addView(tab);
            }
        }
    }

    final void showErrorPage() {
        if (webView != null) {
            // The bundled error page is loaded through the WebView, so WebPageClient's page
            // callbacks also run for it.
            webView.loadUrl("file:///android_asset/html/httperror.html");
        }
    }

    private void navigateBack() {
        // Web history is walked first. Only when there is none does the back listener run, and in
        // WebPageActivity that shows the float window and finishes.
        if (getActivity() != null) {
            if ((webView != null) && webView.canGoBack()) {
                webView.goBack();
            } else if (backListener != null) {
                backListener.onBack();
            }
        }
    }

    @Override
    public void goBack() {
        navigateBack();
    }

    @Override
    public void onTabClick(View view) {
        // 标签切换
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        view.setSelected(true);
        StartupResponse.TabInfo info = (StartupResponse.TabInfo) view.getTag();
        new WebViewParamsFactory();
        // Set before loading so that the next onPageFinished clears history and the tab's page
        // becomes the new back-stack root.
        tabSwitching = true;
        // Tab ids pass through stripHtmlPrefix and are loaded signed, the same way as the starting
        // tab.
        loadPage(WebViewParamsFactory.stripHtmlPrefix(info.tabId_), true);
        selectedTab = view;
    }

    @Override
    public void loadUrl(String url) {
        // An empty URL reloads the current page. Any other URL is loaded directly, without
        // loadPage's whitelist check or signing.
        if (EncodeUtil.isEmpty(url)) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View view) {
        // backGame shows the small float window and then calls the back listener;
        // WebPageActivity's onBack shows it again and finishes.
        if (view.getId() == ResourceUtils.getViewId(context, "backGame")) {
            FloatWindowManager.showSmallWindow(context);
            if (backListener != null) {
                backListener.onBack();
            }
        } else if ((view.getId() == ResourceUtils.getViewId(context, "has_preclass"))
                || (view.getId() == ResourceUtils.getViewId(context, "go_back"))) {
            navigateBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for resource lookups, toasts and the JavaScript objects,
        // and getActivity must be non-null here.
        context = getActivity().getApplicationContext();
        tabId = getArguments().getString(CONTAINER_ID);
        DebugConfig.d("test", "WebPageFragment onCreate ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "buoy_webpage_fragment"), container,
                false);
        urlBuilder = new WebViewParamsFactory(context);
        // The dialog needs the activity rather than the application context, because it is shown
        // as a window over the activity.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("正在加载");
        loadingDialog.setCancelable(true);
        preclassView = rootView.findViewById(ResourceUtils.getViewId(context, "has_preclass"));
        lineView = rootView.findViewById(ResourceUtils.getViewId(context, "has_line"));
        backView = rootView.findViewById(ResourceUtils.getViewId(context, "go_back"));
        preclassView.setOnClickListener(this);
        backView.setOnClickListener(this);
        lineView.setOnClickListener(this);
        gameBackView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "backGame"));
        gameBackView.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "class_name"));
        tabContainer = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "bottom"));
        buildTabs();
        webView = (WebView) rootView.findViewById(ResourceUtils.getViewId(context, "webview"));
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setJavaScriptEnabled(true); // 支持JavaScript
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        // 启用或禁用使用JavaScript打开窗口的web_view。
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true); // 设置缩放按钮
        webView.getSettings().setDisplayZoomControls(false);// 隐藏默认缩放按钮
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent += " hispace";
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until ProgressClient sees progress 100 and clears
        // imagesBlocked.
        webView.getSettings().setBlockNetworkImage(true);// 阻塞图片加载
        imagesBlocked = true;
        webView.requestFocus();
        // Both clients hold this fragment and read or write its package-visible fields directly,
        // so those fields must be set before the first load.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new ProgressClient(this));

        // 注册http空间脚本接口类
        hispaceJsObject = new BuoyJsObject(context);
        hispaceJsObject.registerCallBack(this);
        fansJsObject = new FansJsObject(context);
        fansJsObject.registerCallBack(this);
        webView.addJavascriptInterface(fansJsObject, "fansJSInterface");
        webView.addJavascriptInterface(hispaceJsObject, "HiSpaceObject");

        // The starting tab loads signed, after both clients are attached, so its start, progress
        // and finish reach the dialog, title and back controls.
        loadPage(WebViewParamsFactory.stripHtmlPrefix(tabId), true);
        DebugConfig.d("test", "WebPageFragment onCreateView ");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        DebugConfig.d("test", "WebPageFragment onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause; otherwise only progress reaching 50 closes the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
