/*
 * Cancelling the attached dialog finishes the card info screen by calling finishWithResult with
 * true. The pay event listener passes false instead.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.DialogInterface;

final class BankCardDialogCancelListener implements DialogInterface.OnCancelListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardDialogCancelListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        bankCardInfoUi.finishWithResult(true);
    }
}
