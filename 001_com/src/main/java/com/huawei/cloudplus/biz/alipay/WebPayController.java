/*
 * Holds the state of one Alipay web payment page: the activity, the PayRequest, the web view, the
 * page-load timer and the active flag. WebPayHandler, WebPayCallback, WebPayRetryCallback,
 * WebPayReportListener and the timeout classes reach these package-private fields through their
 * owner reference. show opens the page and registers the listener that closes it.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayEventDispatcher;

import java.util.Timer;

public class WebPayController {
    Activity activity;
    Handler handler = new WebPayHandler(this);
    /**
     * Cleared by TimeoutRunnable; while it is false, WebPayHandler drops every message.
     */
    protected boolean active = true;
    private boolean showDialog = true;
    private boolean paid = false;
    private int status = 1;
    private String returnUrl = "";
    Timer timer;
    /**
     * Title resource for the result report. AlipayOrder sets it, and it becomes the loading string
     * when the pay target is 2.
     */
    public int messageId = -1;
    PayRequest payParams;
    WebView webView;
    static String TAG = WebPayController.class.getSimpleName();

    public WebPayController(Activity activity, PayRequest payParams, String returnUrl) {
        this.activity = activity;
        this.payParams = payParams;
        this.returnUrl = returnUrl;
    }

    public final void show() {
        PayWebDialog pwd = new PayWebDialog(this.activity, this.returnUrl,new WebPayCallback(this),this.payParams);
        // The listener key is the class name plus the calling pid, for example WebPayController123
        // for pid 123.
        PayEventDispatcher.registerCloudListener(this.activity, new StringBuilder(String.valueOf(WebPayController.class.getSimpleName())).append(this.payParams.sdkConfig.getCallingPid()).toString(), new WebPayReportListener(this, pwd));
        pwd.show();
    }

    /**
     * Reports the web payment to the server, titled with messageId.
     */
    final void reportPayResult() {
        AlipayPayment pn = new AlipayPayment(this.activity, this.payParams);
        pn.reportTitleRes = this.messageId;
        pn.reportPayResult();
    }

    /**
     * Stops the page-load timer, if one runs.
     */
    static void cancelPageTimer(WebPayController controller) {
        if (controller.timer != null) {
            controller.timer.cancel();
            controller.timer.purge();
            controller.timer = null;
        }
    }
}
