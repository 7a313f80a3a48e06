/*
 * Sends the SMS code when the field's right-hand text is tapped. Taps within 200 ms of the last
 * accepted click in this activity are ignored, because the timestamp is shared with the privacy
 * listener.
 */
package com.huawei.pay.ui.card;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;

final class CardInfoRightTextClickListener
    implements EditTextWithRightText.OnRightTextClickListener
{

    CardInfoRightTextClickListener(CardInfoActivity cardinfoactivity)
    {
        activity = cardinfoactivity;
    }

    public final void onClick()
    {
        if(Math.abs(System.currentTimeMillis() - activity.lastOnclickTime) >= 200L)
        {
            activity.lastOnclickTime = System.currentTimeMillis();
            activity.sendSmsCode();
        }
    }

    final CardInfoActivity activity;
}
