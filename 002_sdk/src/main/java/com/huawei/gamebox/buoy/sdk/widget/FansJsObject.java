/*
 * Connects a fan-community web page to native code. It reports a fixed client type and, on
 * request, builds an authenticated login URL that wraps the current page address. The embedding
 * code must call setCurrentUrl as pages load, because showLogInInterface wraps whatever URL is
 * stored at that moment. The URL is built on the JavaScript thread, and only the final load is
 * posted to the Handler through LoginUrlTask.
 */
package com.huawei.gamebox.buoy.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.huawei.gamebox.buoy.sdk.api.AccessTokenHelper;
import com.huawei.gamebox.buoy.sdk.callback.WebNavigator;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceInfo;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.core.device.UrlUtils;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FansJsObject {
    WebNavigator mJsCallBack;
    private Context mContext;
    private Handler mHandler;

    /**
     * Starts empty, so a login request made before setCurrentUrl passes an empty string to
     * UrlUtils.appendQuerySeparator.
     */
    private String currentUrl = "";

    public FansJsObject(Context context) {
        mContext = context;
        mHandler = new Handler();
    }

    /**
     * Builds baseUrl?servicetoken=X&url=Y. X is the query string
     * accessToken=..&deviceID=..&appID=..&terminalType=.., taken as UTF-8 bytes, Base64-encoded
     * and then URL-encoded; Y is the target URL, URL-encoded. Returns an empty string when url is
     * empty or UTF-8 encoding fails.
     */
    private String createHTTPSUrl(String url) {
        String urlEncode = "";
        if (EncodeUtil.isEmpty(url)) {
            return urlEncode;
        }
        try {
            AccessTokenHelper accessTokenHelper = new AccessTokenHelper();
            BuoyOpenSDK.getIntance();
            String accessToken = AccessTokenHelper.getAccessToken(mContext);
            // 拼接Https
            StringBuilder sbBeforeEncode = new StringBuilder();
            sbBeforeEncode.append("accessToken=");
            sbBeforeEncode.append(accessToken);
            sbBeforeEncode.append("&deviceID=");
            sbBeforeEncode.append(DeviceInfo.getImei());
            sbBeforeEncode.append("&appID=");
            sbBeforeEncode.append(mContext.getPackageName());
            sbBeforeEncode.append("&terminalType=");
            sbBeforeEncode.append(android.os.Build.MODEL);

            // The base address comes from DeviceSession, and the built-in default is used when it
            // is empty.
            String baseUrl = DeviceSession.getInstance(mContext).getFansHttps();
            if (EncodeUtil.isEmpty(baseUrl)) {
                // baseUrl为空时使用默认值
                baseUrl = "https://fans.example/auth.php";
            }

            StringBuilder sbs = new StringBuilder(baseUrl);
            sbs.append("?servicetoken=");
            // NO_WRAP keeps the Base64 on one line, and URL encoding is still needed because
            // Base64 output can contain '+', '/' and '='.
            sbs.append(URLEncoder.encode(Base64.encodeToString(sbBeforeEncode.toString().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"));
            sbs.append("&url=");
            sbs.append(URLEncoder.encode(url, "UTF-8"));
            urlEncode = sbs.toString();
        } catch (UnsupportedEncodingException e) {
        }
        return urlEncode;
    }

    /**
     * Javascript交互接口
     * @return 返回客户端类型
     */
    @JavascriptInterface
    public String getClientType() {
        DebugConfig.d("FansJsObject", "FansJavaScriptInterface::getClientType : FansClient");
        // A constant the page can test to detect that it runs inside this client.
        return "FansClient";
    }

    /**
     * Javascript交互接口
     * 显示登录界面
     */
    @JavascriptInterface
    public void showLogInInterface() {
        DebugConfig.d("FansJsObject", "showLogInInterface currentUrl:" + currentUrl);
        String url = UrlUtils.appendQuerySeparator(currentUrl);
        final String loginUrl = createHTTPSUrl(url);
        DebugConfig.d("FansJsObject", "showLogInInterface loadUrl:" + loginUrl);
        // An empty result, from an empty or unencodable URL, means no page is loaded.
        if (!EncodeUtil.isEmpty(loginUrl) && mHandler != null) {
            mHandler.post(new LoginUrlTask(this, loginUrl));
        }
    }

    /**
     * @param jsCallBack 注册JS的回调
     */
    public void registerCallBack(WebNavigator jsCallBack) {
        this.mJsCallBack = jsCallBack;
    }

    /**
     * @param currentUrl 当前页面的url
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
