/*
 * Tap target on the other-pay text: it closes the card dialog, sends a back key code to the
 * activity with a null event so the activity handles it like a back press, and records the click
 * after that.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class OtherPayLinkSpan extends ClickableSpan {
    private final CreditPayPage page;

    OtherPayLinkSpan(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    @Override
    public void onClick(View arg0) {
        this.page.payContext.payInfo.getDialogManager().dismissDialog();

        // 模拟返回键
        this.page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);

        // 其他支付方式打点
        WelmeRio.onEvent(
                this.page.activity,
                "samll_bind_card_page", "otherpay_link");
    }
}
