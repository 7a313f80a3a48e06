/*
 * Applies the card-type choice from a dialog: item 0 sets pay type 16 and card type "1", any other
 * item sets pay type 4 and card type "0", and both then confirm the card info.
 */
package com.huawei.pay.ui.card;

import android.content.DialogInterface;

import com.huawei.wallet.common.log.Logger;

final class CardInputNumDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    CardInputNumDialogListener(CardInputNumActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Logger.d("", (new StringBuilder("which ")).append(i).toString(), false);
        // Any index other than 0, including the negative dialog button codes, falls into the
        // second branch.
        if(i == 0)
        {
            activity.initParams.setPayType(16);
            activity.initParams.getPayInfo().bankCardInfo.cardType = "1";
            activity.confirmCardInfo();
        } else
        {
            activity.initParams.setPayType(4);
            activity.initParams.getPayInfo().bankCardInfo.cardType = "0";
            activity.confirmCardInfo();
        }
    }

    final CardInputNumActivity activity;
}
