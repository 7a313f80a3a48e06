/*
 * On click, opens the CVV2 tip (TipDialogFragment kind 2), keeping it in the activity's
 * loadingDialog field under the tag alertdialog.
 */
package com.huawei.pay.ui.card;

import android.view.View;

final class Cvv2TipClickListener implements View.OnClickListener {
    final CardInfoBaseActivity activity;

    Cvv2TipClickListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadingDialog = TipDialogFragment.newInstance(2);
        this.activity.showDialogFragment(this.activity.loadingDialog, "alertdialog");
    }
}
