/*
 * On click, opens the phone tip (TipDialogFragment kind 3), keeping it in the activity's
 * loadingDialog field under the tag alertdialog.
 */
package com.huawei.pay.ui.card;

import android.view.View;

final class PhoneTipClickListener implements View.OnClickListener {
    final CardInfoBaseActivity activity;

    PhoneTipClickListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadingDialog = TipDialogFragment.newInstance(3);
        this.activity.showDialogFragment(this.activity.loadingDialog, "alertdialog");
    }
}
