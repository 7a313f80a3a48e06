/*
 * Delivers messages from BasePay.pay and PayWaitThread to the matching BasePay callback by message
 * code; unknown codes are ignored. The handler is created in BasePay's field initializer, so
 * callbacks run on the looper of the thread that built the BasePay.
 */
package com.huawei.cloudplus.pay;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayHandler extends Handler {
    final BasePay payPage;

    PayHandler(final BasePay page) {
        this.payPage = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        PayUtils.logDebug(BasePay.TAG, msg.what + "\r\n");
        // After CancelCheckListener clears enabled, every later message is dropped, including the
        // 12 that would start payment.
        if (!this.payPage.enabled) {
            PayUtils.logDebug(BasePay.TAG, "handleMessage onCancel");
            return;
        }

        switch (msg.what) {
            case 7:
                this.payPage.onLoadStart();
                break;
            case 8:
                this.payPage.onNetworkError();
                break;
            case 9:
                this.payPage.onLoadingDone();
                break;
            case 10:
                this.payPage.onRequestError(msg);
                break;
            // Codes 11 and 15 share handleServerError; when a network is available, 11 with obj
            // set shows the server-error dialog and 11 without obj shows the sign-fail message.
            case 11:
                this.payPage.handleServerError(msg);
                break;
            case 12:
                this.payPage.start();
                break;
            case 13:
                this.payPage.onConfirmed();
                break;
            case 14:
                this.payPage.onPayResult(msg);
                break;
            case 15:
                this.payPage.handleServerError(msg);
                break;
            case 16:
                this.payPage.onRefresh();
                break;
            case 17:
                this.payPage.onFinish();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }

}
