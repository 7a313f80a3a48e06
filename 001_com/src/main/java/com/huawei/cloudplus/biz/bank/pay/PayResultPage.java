/*
 * Shows the final payment outcome in a PopupDialog. showPayFail and showPaySuccess each rebuild
 * the small page, add a result layout to bodyLayout and fill one text from payContext's result
 * info. Each also sets OK and cancel listeners that report to the ResultListener given at
 * construction. onReady does nothing, so callers must invoke one of the two show methods directly.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.ResultListener;
import com.huawei.cloudplus.common.model.ErrorInfo;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.uiutil.BasePayView2;
import com.huawei.cloudplus.common.uiutil.PopupDialog;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 交易处理结果页面
 */

public class PayResultPage extends BasePayView2 {

    /**
     * Package-visible so that all four result listeners log under this tag.
     */
    static final String LOG_TAG = PayResultPage.class.getSimpleName();

    /**
     * Receives onPayFailure or onPaySuccess from the listener classes, always with a null
     * argument.
     */
    ResultListener callback;

    public PayResultPage(Activity activity, PayContext payContext,
            ResultListener callback) {
        super(activity, payContext);
        this.callback = callback;
    }

    @Override
    protected final void onReady() {

    }

    /**
     * 支付失败页
     */
    public final void showPayFail() {

        // 打点，进入快捷支付4-1页，失败页
        WelmeRio.onEvent(activity, "pay_160", "pay_fail_page");

        PopupDialog dialog = new PopupDialog(activity);
        // 必须设
        // 置横屏或竖屏
        dialog.setWideMode(2);

        // -----支付状态部分-----------------------------
        this.inflateSmallPage();

        // 内容部分
        View bankView = LayoutInflater.from(activity).inflate(
                R.layout.small_pay_fail, null);
        bodyLayout.addView(bankView);
        // 将卡号设置为失败原因，而非显示支付失败
        String errorReason;
        // With no result info, a 30099 error is built from the returnCode30099des text and stored
        // in payContext, so later readers see the same reason shown here.
        if (PayUtils.isNull(payContext.getResultInfo())) {
            errorReason = activity.getResources().getString(R.string.returnCode30099des);
            ErrorInfo eInfo = new ErrorInfo();
            eInfo.setCode("30099");
            eInfo.setDescription(errorReason);
            payContext.setResultInfo(eInfo);
        } else {
            errorReason = payContext.getResultInfo().getDescription();
        }
        TextView failcontent = (TextView) contentView
                .findViewById(R.id.huaweipay_small_fail_reason);
        // 模版 + 失败原因
        String title = activity.getResources().getString(R.string.huaweipay_fail_reason)
            + errorReason;
        // The reason is appended to the fail-reason text, not put in place of a $.
        failcontent.setText(title);

        Button payFail = (Button) contentView
                .findViewById(R.id.huaweipay_small_sure);
        payFail.setOnClickListener(new PayFailSureListener(this, dialog));
        dialog.setContentView(contentView);
        // Tapping OK and cancelling the dialog both end in onPayFailure.
        dialog.setOnCancelListener(new PayFailCancelListener(this));
        dialog.show();
    }

    /**
     * 支付成功页
     */
    public final void showPaySuccess() {
        // 打点，进入支付成功页
        WelmeRio.onEvent(activity, "pay_160", "pay_success_page");

        PopupDialog dialog = new PopupDialog(activity);
        // 横竖屏
        dialog.setWideMode(2);

        this.inflateSmallPage();

        // 内容部分
        View bankView = LayoutInflater.from(activity).inflate(
                R.layout.small_pay_success, null);
        bodyLayout.addView(bankView);
        // 将cardnum换为requestid
        TextView reqid = (TextView) contentView
                .findViewById(R.id.huaweipay_small_requestid);
        // Result info must already be set here; unlike showPayFail, there is no fallback.
        String requestId = payContext.getResultInfo().getRequestId();
        String repid = activity.getResources().getString(R.string.requestid_info);
        // Every $ in the request-id template is replaced by the request id.
        repid = repid.replace("$", requestId);
        reqid.setText(repid);

        Button paySuccess = (Button) contentView
                .findViewById(R.id.huaweipay_small_sure);
        paySuccess.setOnClickListener(new PaySuccessSureListener(this,
                dialog));
        dialog.setContentView(contentView);
        // As with failure, tapping OK and cancelling both lead to onPaySuccess.
        dialog.setOnCancelListener(new PaySuccessCancelListener(this));
        dialog.show();
    }
}
