/*
 * OK button on the success dialog: it logs, records a tracking event, dismisses the dialog it was
 * given and then reports success with a null argument, mirroring PayFailSureListener for failure.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.uiutil.PopupDialog;
import com.huawei.cloudplus.common.util.PayUtils;

final class PaySuccessSureListener implements View.OnClickListener {
    private final PayResultPage page;
    private final PopupDialog dialog;

    PaySuccessSureListener(PayResultPage payResultPage, PopupDialog dialog) {
        this.page = payResultPage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        PayUtils.logDebug(PayResultPage.LOG_TAG, "huaweipay_pay_success sureView  setOnCancelListener");
        // 打点，6-3点击确定
        WelmeRio.onEvent(
                this.page.activity,
                "pay_success_page", "sure_button");
        dialog.dismiss();
        this.page.callback.onPaySuccess(null);
    }
}
