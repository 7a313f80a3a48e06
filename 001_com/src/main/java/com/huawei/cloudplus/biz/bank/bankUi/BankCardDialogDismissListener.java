package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.DialogInterface;

final class BankCardDialogDismissListener implements DialogInterface.OnDismissListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardDialogDismissListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the dialog makes the same access$1500 call that setting a date makes.
        BankCardInfoUI.access$1500(bankCardInfoUi);
    }
}
