/*
 * Click handler that posts the empty message 2003 to the controller's uiHandler, so the SMS code
 * request runs later from that handler's queue rather than inside the click.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

final class SmsRequestClickListener implements View.OnClickListener {
    final BankPayController owner;

    SmsRequestClickListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final void onClick(View view) {
        this.owner.uiHandler.sendEmptyMessage(2003);
    }
}
