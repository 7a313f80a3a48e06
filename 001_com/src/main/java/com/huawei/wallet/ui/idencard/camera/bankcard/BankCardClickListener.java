/*
 * Forwards every click to handleClick on its BankCardCaptureActivity, whichever view was clicked.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import android.view.View;

final class BankCardClickListener implements View.OnClickListener {
    final BankCardCaptureActivity activity;

    BankCardClickListener(BankCardCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleClick();
    }
}
