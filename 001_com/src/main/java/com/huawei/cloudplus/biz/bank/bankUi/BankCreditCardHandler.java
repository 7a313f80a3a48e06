/*
 * Dispatches messages for the credit card detail screen. Message 1 passes the set-default result
 * on, 2 shows an error, and 10000 finishes the screen. While the screen is finishing, messages are
 * logged and dropped, and unknown codes are ignored without reaching the base Handler.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class BankCreditCardHandler extends Handler {
    final BankCreditCardDatailUI bankCreditCardDatailUi;

    BankCreditCardHandler(BankCreditCardDatailUI ui) {
        bankCreditCardDatailUi = ui;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (bankCreditCardDatailUi.isFinishing()) {
            PayUtils.logError(BankCreditCardDatailUI.className, "activity isfinishing");
            return;
        }
        switch (msg.what) {
            case 1:
                bankCreditCardDatailUi.handleSetDefaultResult(msg);
                return;
            // The query thread sends 2 when its wait on the latch is interrupted.
            case 2:
                bankCreditCardDatailUi.showError();
                return;
            case 10000:
                bankCreditCardDatailUi.finish();
                return;
            default:
                return;
        }
    }
}
