/*
 * Background step of BasePay.pay: runs the blocking developer-status check off the UI thread, then
 * posts the outcome to the pay object's handler as a message code.
 */
package com.huawei.cloudplus.pay;

import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayWaitThread extends Thread {

    final BasePay payPage;

    private final int payType;

    PayWaitThread(final BasePay payPage, final int payType) {
        this.payPage = payPage;
        this.payType = payType;
    }

    @Override
    public final void run() {
        super.run();
        String ansyRes = PayUtils.checkDeveloperStatus(payPage.initParams,
                true);
        // what is only consulted for type 5, where 0 selects confirmation (13) instead of start
        // (12).
        int what = PayUtils.getAlipayInstallState(payPage.activity);
        PayUtils.logDebug(BasePay.TAG, "waitThreadOver payType=" + this.payType + "\r\n");
        PayUtils.logDebug(BasePay.TAG, "waitThreadOver what=" + what + "\r\n");

        // The default type ignores the result: pay(act) passes defaultPayType, -1 unless changed,
        // so it posts 12 once the check returns.
        if (payType == this.payPage.defaultPayType) {
            this.payPage.handler.sendEmptyMessage(12);
            return;
        }
        PayUtils.logDebug(BasePay.TAG, "====RES " + ansyRes);
        // WAIT posts 11 with obj set and ERROR posts 11 without; any other result except YES posts
        // nothing.
        if ("WAIT".equals(ansyRes)) {
            Message mess = this.payPage.handler
                    .obtainMessage(11);
            mess.obj = "Connection Exception";

            this.payPage.handler.sendMessage(mess);

        } else if ("ERROR".equals(ansyRes)) {

            this.payPage.handler
                    .sendEmptyMessage(11);

        } else if ("YES".equals(ansyRes)) {
            if (1 == payType || 4 == payType) {

                // The return value is ignored; the call is made for types 1 and 4, the same types
                // as the shortcut in BasePay.pay.
                PayUtils.checkAccountStatus(payPage.initParams,
                        true);
            }

            if (payType == 5 && what == 0) {
                this.payPage.handler
                        .sendEmptyMessage(13);

                PayUtils.logDebug(BasePay.TAG, "handler.sendEmptyMessage end\r\n");
            } else {

                this.payPage.handler
                        .sendEmptyMessage(12);
            }

        }
    }
}
