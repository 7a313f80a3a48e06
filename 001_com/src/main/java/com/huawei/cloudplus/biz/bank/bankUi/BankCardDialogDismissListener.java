package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.DialogInterface;

final class BankCardDialogDismissListener implements DialogInterface.OnDismissListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardDialogDismissListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the dialog makes the same dateDialogShowing reset that setting a date makes.
        bankCardInfoUi.dateDialogShowing = false;
    }
}
