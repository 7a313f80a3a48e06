/*
 * Opens TagReadCardNumActivity with an explicit intent when clicked; because it uses
 * startActivity, no result comes back to this screen through this call.
 */
package com.huawei.pay.ui.card;

import android.content.Intent;
import android.view.View;

import com.huawei.wallet.ui.idencard.nfc.TagReadCardNumActivity;

final class NfcReadClickListener implements View.OnClickListener {
    final CardInputNumActivity activity;

    NfcReadClickListener(CardInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, TagReadCardNumActivity.class);
        this.activity.startActivity(intent);
    }
}
