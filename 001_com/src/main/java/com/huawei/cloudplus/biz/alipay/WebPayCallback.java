/*
 * Callback that WebPayController gives to PayWebDialog. matches leaves the web payment: with a
 * single payment type it ends the activity, otherwise it returns to the page recorded in
 * previousPage. accepts dismisses the dialog. For the string YES it starts a bank-pay result
 * query; any other string goes to the controller's handler as message 101. Both methods return
 * false.
 */
package com.huawei.cloudplus.biz.alipay;

import android.os.Message;
import android.view.View;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.RechargeSelectPage;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.PayController;
import com.huawei.cloudplus.pay.SelectPayPage;

final class WebPayCallback implements StringFilter {
    final WebPayController owner;

    WebPayCallback(WebPayController webPayController) {
        this.owner = webPayController;
    }

    @Override
    public final boolean matches(String url) {
        boolean handled = false;
        // With a single payment type, the flow ends here instead of returning to a selection page.
        if (this.owner.payParams.sdkConfig.payTypes.size() == 1) {
            if (this.owner.payParams.sdkConfig.getCallingPid() != null) {
                // With a calling pid, PayResult delivers return code 30000 and finishes; without
                // one, the activity simply finishes.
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
            // previousPage was saved by AlipayOrder before the web page opened. Default and
            // select-pay pages lead back to the payment chooser, and the recharge page restarts
            // recharge selection. Any other page reopens SelectPayPage.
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

    @Override
    public final boolean accepts(String url) {
        this.owner.payParams.sdkConfig.getDialogHelper().dismissDialog();
        // For YES, a progress dialog is shown unless one is already showing, the web view is
        // hidden, and BankPayPage queries the result, replying through WebPayRetryCallback.
        if ("YES".equals(url)) {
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
            }
        } else {
            // Any other string is passed on as message 101, for which WebPayHandler reads trade_no
            // from the string's URL query and sends the report.
            Message msg = this.owner.handler.obtainMessage(101);
            msg.obj = url;
            this.owner.handler.sendMessage(msg);
        }
        return false;
    }
}
