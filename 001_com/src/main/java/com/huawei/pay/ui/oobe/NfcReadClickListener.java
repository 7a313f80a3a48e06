/*
 * Opens TagReadCardNumActivity when the NFC tip is tapped, as a plain start with no extras and no
 * request code.
 */
package com.huawei.pay.ui.oobe;

import android.content.Intent;
import android.view.View;

import com.huawei.wallet.ui.idencard.nfc.TagReadCardNumActivity;

final class NfcReadClickListener implements View.OnClickListener {

    final com.huawei.pay.ui.oobe.CardInputOobeActivity activity;

    NfcReadClickListener(CardInputOobeActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, TagReadCardNumActivity.class);
        activity.startActivity(intent);
    }
}
