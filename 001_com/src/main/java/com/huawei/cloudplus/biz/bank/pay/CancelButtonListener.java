/*
 * Click handler for the card page's cancel button: it records a tracking event, closes the card
 * dialog through the shared dialog manager and then calls the page's returnResult.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class CancelButtonListener implements View.OnClickListener {
    private final CreditPayPage page;

    CancelButtonListener(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    @Override
    public void onClick(View arg0) {
        // 打点小额非协议用户点击2-2页，取消按钮
        WelmeRio.onEvent(
                this.page.activity,
                "samll_bind_card_page", "cancel_button");

        this.page.payContext.payInfo.getDialogManager().dismissDialog();
        this.page.returnResult();
    }
}
