/*
 * Callback for the BankPayPage result query started from the web payment page. matches leaves the
 * payment the same way as WebPayCallback.matches, by finishing or by returning to the previous
 * page. accepts completes the stored report with trade number, time and pay type 5, then sends it
 * through AlipayPayment. Both methods return false.
 */
package com.huawei.cloudplus.biz.alipay;

import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.RechargeSelectPage;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.PayController;
import com.huawei.cloudplus.pay.SelectPayPage;

final class WebPayRetryCallback implements StringFilter {
    final WebPayController owner;

    WebPayRetryCallback(WebPayController webPayController) {
        this.owner = webPayController;
    }

    @Override
    public final boolean matches(String url) {
        boolean handled = false;
        // A single payment type finishes the activity, with return code 30000 delivered through
        // PayResult when a calling pid is known.
        if (this.owner.payParams.sdkConfig.payTypes.size() == 1) {
            if (this.owner.payParams.sdkConfig.getCallingPid() != null) {
                PayResult payResult = new PayResult(this.owner.activity, this.owner.payParams.sdkConfig.getCallingPid(), this.owner.payParams.getUserName(), this.owner.payParams.getRequestId(), this.owner.payParams.getAmount(), PayUtils.getTimestamp());
                payResult.setReturnCode("30000");
                payResult.setErrMsgResId(R.string.returnCode30000);
                payResult.finishWithResult();
                handled = true;
            } else {
                this.owner.activity.finish();
                handled = true;
            }
        }
        if (!handled) {
            // Otherwise the route back depends on previousPage, saved when the web page opened. It
            // leads to the chooser for default or select-pay pages, to recharge selection for the
            // recharge page, and to SelectPayPage for any other page.
            if (PageType.DEFAULT_PAGE.equals(this.owner.payParams.sdkConfig.previousPage) || PageType.SELECT_PAY_PAGE.equals(this.owner.payParams.sdkConfig.previousPage)) {
                this.owner.payParams.pageStyle = PageType.SELECT_PAY_PAGE;
                new PayController(this.owner.activity, this.owner.payParams).payWithOther(this.owner.payParams.sdkConfig.payTypes, this.owner.activity);
            } else if (PageType.RechargeSelectPage.equals(this.owner.payParams.sdkConfig.previousPage)) {
                new RechargeSelectPage(this.owner.activity, this.owner.payParams).start2();
            } else {
                new SelectPayPage(this.owner.activity, this.owner.payParams).start2();
            }
        }
        return false;
    }

    /**
     * Builds the report from what payParams already holds, as WebPayHandler does for message 101
     * after its trade_no step.
     */
    @Override
    public final boolean accepts(String url) {
        ReportEntity response = this.owner.payParams.getSubmitParams();
        // Without stored submit params, a report marked fail is started.
        if (response == null) {
            response = new ReportEntity();
            response.setErrMsg("fail");
        }
        // The trade number is added only when non-empty.
        if (!TextUtils.isEmpty(this.owner.payParams.getTradeNo())) {
            response.setOrderNo(this.owner.payParams.getTradeNo());
        }
        response.setOrderTime(PayUtils.getTimestamp());
        response.setPayType("5");
        this.owner.payParams.setSubmitParams(response);
        // Pay target 2 switches the report title to the loading string, as in WebPayHandler.
        if (2 == this.owner.payParams.sdkConfig.payEvent.getPayTarget()) {
            this.owner.messageId = R.string.loading;
        }
        // AlipayPayment sends the report under the controller's title resource.
        AlipayPayment pn = new AlipayPayment(this.owner.activity, this.owner.payParams);
        pn.reportTitleRes = this.owner.messageId;
        pn.reportPayResult();
        return false;
    }
}
