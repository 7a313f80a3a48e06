/*
 * Applies the card type picked in CardInputOobeActivity's dialog: it sets the pay type and stored
 * card type on the activity's init params, then continues with goNextStep.
 */
package com.huawei.pay.ui.oobe;

import android.content.DialogInterface;

import com.huawei.wallet.common.log.Logger;

final class CardTypeDialogListener implements

DialogInterface.OnClickListener {

    final com.huawei.pay.ui.oobe.CardInputOobeActivity activity;

    CardTypeDialogListener(CardInputOobeActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.d("hwpaysdk", "which " + which, false);

        // Item 0 is the savings label: pay type 16, type "1"; any other index gives pay type 4,
        // type "0".
        if (which == 0) {
            activity.initParams.setPayType(16);
            activity.initParams.getPayInfo().bankCardInfo.cardType = "1";
            activity.goNextStep();
        } else {
            activity.initParams.setPayType(4);
            activity.initParams.getPayInfo().bankCardInfo.cardType = "0";
            activity.goNextStep();
        }
    }
}
