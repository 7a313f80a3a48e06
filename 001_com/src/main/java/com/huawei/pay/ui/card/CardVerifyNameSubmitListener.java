/*
 * On submit, shows the loading progress and fills bankPayEntity with cardId "01", the ID-card text
 * as cardKey and the entered name, then calls authNew.
 */
package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.StringResourceIds;

final class CardVerifyNameSubmitListener
    implements android.view.View.OnClickListener
{

    CardVerifyNameSubmitListener(CardVerifyNameActivtiy cardverifynameactivtiy)
    {
        activity = cardverifynameactivtiy;
    }

    public final void onClick(View view)
    {
        activity.showProgress(activity.getString(StringResourceIds.loading));
        // The entity fields are set before authNew runs, so that call sees the values just typed.
        activity.bankPayEntity.cardId = "01";
        activity.bankPayEntity.cardKey = activity.idCardEdit.getText().toString();
        activity.bankPayEntity.name = activity.nameEdit.getText().toString();
        activity.authNew();
    }

    final CardVerifyNameActivtiy activity;
}
