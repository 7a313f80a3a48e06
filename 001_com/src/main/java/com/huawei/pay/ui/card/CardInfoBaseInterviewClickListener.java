/*
 * On click, shows an alert through showAlertWithCallbacks built from the card-holder interview
 * string, its detail string and the know-the-policy string, passing a fixed integer, a null
 * argument and true unchanged.
 */
package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.StringResourceIds;

final class CardInfoBaseInterviewClickListener
    implements android.view.View.OnClickListener
{

    CardInfoBaseInterviewClickListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onClick(View view)
    {
        CardInfoBaseActivity cardinfobaseactivity = activity;
        cardinfobaseactivity.showAlertWithCallbacks(20150518, cardinfobaseactivity.getString(StringResourceIds.hwpay_card_holder_interview), cardinfobaseactivity.getString(StringResourceIds.hwpay_card_holder_interview_detail), cardinfobaseactivity.getString(StringResourceIds.know_the_policy), null, true);
    }

    final CardInfoBaseActivity activity;
}
