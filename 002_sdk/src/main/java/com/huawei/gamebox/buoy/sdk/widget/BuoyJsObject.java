/*
 * Exposes native operations to JavaScript running in a WebView: request signing, installed-package
 * checks, app launch, toasts, clipboard access and page navigation. goBack and refresh do not act
 * directly. They post GoBackTask or RefreshTask to a Handler created on the constructing thread,
 * and those tasks forward to the WebNavigator set through registerCallBack. If no navigator is
 * registered when a posted task runs, the task does nothing. Signing reads cpId and privateKey
 * from the BuoyOpenSDK singleton, so those must be set before a page asks for a signature.
 */
package com.huawei.gamebox.buoy.sdk.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.huawei.gamebox.buoy.sdk.api.WebViewParamsFactory;
import com.huawei.gamebox.buoy.sdk.callback.WebNavigator;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.core.device.SystemUtils;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

public class BuoyJsObject {
    /**
     * Package-private so GoBackTask and RefreshTask can read it when they run; null until
     * registerCallBack is called.
     */
    WebNavigator mJsCallBack;
    private Context mContext;
    private Handler mHandler;

    public BuoyJsObject(Context context) {
        mContext = context;
        // The no-argument Handler binds to the looper of the constructing thread, so this object
        // must be built on a thread with a looper; JavaScript interface calls arrive on a WebView
        // background thread and use it to hop back.
        mHandler = new Handler();
    }

    /**
     * 验证传入js的参数是否合法
     * @param  param 过滤掉”<“”>“的字符串
     * @return 字符串参数是否合法的状态
     */
    private boolean verifyParam(String param) {
        // Null is rejected as well as any text holding an angle bracket, e.g. "hi" passes and
        // "<b>hi" fails.
        return param != null && param.indexOf("<") == -1 && param.indexOf(">") == -1;
    }

    /**
     * Javascript交互接口
     * 获取签名
     * @return 签名字符串
     */
    @JavascriptInterface
    public String getSign() {
        DebugConfig.d("BuoyJsObject", "getSign getSign:");
        return DeviceSession.getInstance(mContext).getSign();
    }

    /**
     * 将两个参数与cpId拼接后用私钥签名
     * @param deviceID 对应key:deviceID的值
     * @param servicetoken 对应key:servicetoken的值
     * @return 生成签名字符串，失败时为空字符串
     */
    @JavascriptInterface
    public String getSignPathParams(String deviceID, String servicetoken) {
        String sign;
        WebViewParamsFactory webViewParamsFactory = new WebViewParamsFactory(mContext);
        try {
            // Inputs that EncodeUtil.isEmpty reports as empty are replaced with empty strings
            // before they are concatenated.
            deviceID = EncodeUtil.isEmpty(deviceID) ? "" : deviceID;
            servicetoken = EncodeUtil.isEmpty(servicetoken) ? "" : servicetoken;
            StringBuilder sb = new StringBuilder(deviceID);
            sb.append(servicetoken);
            // The signed payload is deviceID + servicetoken + cpId with no separators, e.g. "D1",
            // "T1" and cpId "C1" give "D1T1C1".
            sb.append(BuoyOpenSDK.getIntance().cpId);
            String signBefore = sb.toString();
            DebugConfig.d("test", "getWebCpSign signBefore = " + signBefore);
            // getBytes() with no argument uses the platform default charset.
            String signAfter = DeviceSession.sign(signBefore.getBytes(), BuoyOpenSDK.getIntance().privateKey);
            DebugConfig.d("test", "getWebCpSign signAfter = " + signAfter);
            sign = signAfter;
        } catch (Exception e) {
            // Any exception raised while building or signing the payload yields an empty string
            // instead of propagating into JavaScript.
            sign = "";
        }
        return sign;
    }

    /**
     * Javascript交互接口
     * 点击“返回”按钮时调用
     */
    @JavascriptInterface
    public void goBack() {
        if (mHandler != null) {
            // The task reads mJsCallBack when it runs on the handler thread, not at the moment of
            // posting.
            mHandler.post(new GoBackTask(this));
        }
    }

    /**
     * Javascript交互接口
     * 设置标题栏
     * @param title 标题栏的字符
     */
    @JavascriptInterface
    public void setTitleName(String title) {
        // no need todo anything
    }

    /**
     * 判断已安装的包名
     * @param packageName 安装包名
     * @return 是否已安装 true：安装；false：未安装
     */
    @JavascriptInterface
    public boolean isInstalled(String packageName) {
        return SystemUtils.isPackageInstalled(mContext, packageName);
    }

    /**
     * 传递参数启动app
     * @param packageName 要启动的应用包名
     * @param extraKeyArray 传递的参数名数组
     * @param extraValueArray 传递的参数值数组
     */
    @JavascriptInterface
    public void launchApp(String packageName, String[] extraKeyArray, String[] extraValueArray) {
        Context context = mContext;
        if (!SystemUtils.isPackageInstalled(context, packageName)) {
            Toast.makeText(context, "该客户端未安装，无法进入", Toast.LENGTH_SHORT).show();
        }
        // getLaunchIntentForPackage returns null when the package has no launchable entry, and in
        // that case nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Extras are added only when both arrays are non-null and the same length, pairing keys
        // and values by index: keys {"a","b"} and values {"1","2"} add a=1 and b=2. Arrays of
        // different lengths launch the app with no extras.
        if (intent != null && extraKeyArray != null && extraValueArray != null
                && extraKeyArray.length == extraValueArray.length) {
            for (int i = 0; i < extraKeyArray.length; i++) {
                intent.putExtra(extraKeyArray[i], extraValueArray[i]);
            }
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Javascript交互接口
     * 刷新当前页面
     */
    @JavascriptInterface
    public void refresh() {
        if (mHandler != null) {
            mHandler.post(new RefreshTask(this));
        }
    }

    /**
     * Javascript交互接口
     * 显示Toast气泡
     * @param text Toast内容
     */
    @JavascriptInterface
    public void showToast(String text) {
        // 含有尖括号的参数不显示
        if (!verifyParam(text) || mContext == null) {
            return;
        }
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

   /**
     * Javascript交互接口
     * 将text复制到剪贴板
     * @param text 需要复制的内容
     */
    @JavascriptInterface
    public void setClipboardText(String text) {
        if (mContext != null) {
            // The text is stored as plain-text ClipData with a null label, and a confirmation
            // toast follows every copy made while a context is present.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param jsCallBack 注册JS的回调
    */
    public void registerCallBack(WebNavigator jsCallBack) {
        // Calling this again replaces the navigator; tasks that are already posted use whichever
        // navigator is set when they run.
        this.mJsCallBack = jsCallBack;
    }
}
