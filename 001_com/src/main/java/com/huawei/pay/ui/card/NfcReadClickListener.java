package com.huawei.pay.ui.card;

import android.content.Intent;
import android.view.View;

import com.huawei.wallet.ui.idencard.nfc.TagReadCardNumActivity;

/**
 * Opens TagReadCardNumActivity. It is started without waiting for a result, so this activity gets
 * nothing back from it.
 */
final class NfcReadClickListener implements View.OnClickListener {
    final CardInputNumActivity activity;

    NfcReadClickListener(CardInputNumActivity paramCardInputNumActivity) {
        this.activity = paramCardInputNumActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, TagReadCardNumActivity.class);
        this.activity.startActivity(localIntent);
    }
}
