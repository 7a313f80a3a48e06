/*
 * Runs the web payment page's steps on the handler's thread, driven by message codes. 1101 starts
 * a 30-second load timer, and 1102 shows the loaded web view and cancels that timer. 101 turns a
 * return URL into a result report, and 106 starts a bank-pay result query. Once a timeout has
 * marked the controller inactive, every message is dropped.
 */
package com.huawei.cloudplus.biz.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.util.PayUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

final class WebPayHandler extends Handler {
    final WebPayController owner;

    WebPayHandler(WebPayController webPayController) {
        this.owner = webPayController;
    }

    @Override
    public final void handleMessage(Message msg) {
        // After a timeout, late load or result messages cannot bring the web view back once the
        // retry dialog is up.
        if (!this.owner.active) {
            PayUtils.logDebug(WebPayController.TAG, "handleMessage onCancel");
            return;
        }
        switch (msg.what) {
            case 1101:
                // TimeoutTask fires after 30000 ms unless message 1102 cancels the timer first.
                this.owner.timer = new Timer();
                this.owner.timer.schedule(new TimeoutTask(this.owner), 30000L);
                break;
            case 1102:
                // Showing the page ends the wait, so the progress dialog is dismissed and the
                // timer stopped.
                this.owner.webView.setVisibility(View.VISIBLE);
                this.owner.activity.setContentView(this.owner.webView);
                this.owner.payParams.sdkConfig.getDialogHelper().dismissDialog();
                if (this.owner.timer != null) {
                    this.owner.timer.cancel();
                    this.owner.timer.purge();
                    this.owner.timer = null;
                    break;
                }
                break;
            case 101:
                // Starts from a success report and adds the trade number when the URL query has
                // one.
                ReportEntity response = new ReportEntity();
                response.setErrMsg("success");
                response.setReturnCode("0");
                if (msg.obj != null) {
                    String url = msg.obj.toString();
                    try {
                        // For a query containing trade_no="A1", the quotes are stripped and A1
                        // becomes the trade number. A malformed URL or a JSON error is only
                        // logged, and the report goes out without a trade number.
                        JSONObject objResult = PayUtils.parseQueryToJson(new URL(url).getQuery(), "&");
                        PayUtils.logDebug(WebPayController.TAG, "objResult " + objResult);
                        if (!objResult.isNull("trade_no")) {
                            response.setTradeNo(objResult.getString("trade_no").replace("\"", ""));
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                this.owner.payParams.setSubmitParams(response);
                ReportEntity report = this.owner.payParams.getSubmitParams();
                // Falls back to a report marked fail if the stored report reads back as null.
                if (report == null) {
                    report = new ReportEntity();
                    report.setErrMsg("fail");
                }
                // The order number is the trade number AlipayOrder stored from the server reply,
                // added only when non-empty.
                if (!TextUtils.isEmpty(this.owner.payParams.getTradeNo())) {
                    report.setOrderNo(this.owner.payParams.getTradeNo());
                }
                report.setOrderTime(PayUtils.getTimestamp());
                // Pay type 5 matches the value WebPayRetryCallback uses for the same report.
                report.setPayType("5");
                this.owner.payParams.setSubmitParams(report);
                // For pay target 2, the report title becomes the loading string.
                if (2 == this.owner.payParams.sdkConfig.payEvent.getPayTarget()) {
                    this.owner.messageId = R.string.loading;
                }
                AlipayPayment pn = new AlipayPayment(this.owner.activity, this.owner.payParams);
                pn.reportTitleRes = this.owner.messageId;
                pn.reportPayResult();
                break;
            case 106:
                // Skipped when the activity is finishing. Otherwise it runs the same bank-pay
                // query as WebPayCallback.accepts for YES: progress is shown unless a dialog is
                // showing, the web view is hidden, and WebPayRetryCallback receives the reply.
                if (!this.owner.activity.isFinishing()) {
                    if (this.owner.payParams.sdkConfig.getDialogHelper().getDialog() == null || !this.owner.payParams.sdkConfig.getDialogHelper().getDialog().isShowing()) {
                        this.owner.payParams.sdkConfig.getDialogHelper().showProgressDialog(this.owner.activity, R.string.loading, false);
                    }
                    if (this.owner.webView != null) {
                        this.owner.webView.setVisibility(View.INVISIBLE);
                    }
                    BankPayPage bp = new BankPayPage(this.owner.activity, this.owner.payParams, null);
                    bp.payingTextRes = R.string.loading;
                    bp.retryQuery = false;
                    bp.startBankPay(new WebPayRetryCallback(this.owner),true);
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
