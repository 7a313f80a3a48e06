/*
 * On click, saves whether noteAgainCheckBox is ticked under "no_more_notice_card_privacy", hides
 * the keyboard for the SMS field and calls onNextClicked.
 */
package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.core.PayUtils;

final class CardInfoPrivacyClickListener
    implements android.view.View.OnClickListener
{

    CardInfoPrivacyClickListener(CardInfoActivity cardinfoactivity)
    {
        activity = cardinfoactivity;
    }

    public final void onClick(View view)
    {
        // The timestamp lastOnclickTime is shared with the SMS-code listener, so a click within
        // 200 ms of an accepted click on either is ignored.
        if(Math.abs(System.currentTimeMillis() - activity.lastOnclickTime) >= 200L)
        {
            PayPrefs.getInstance(activity.mContext).putBoolean("no_more_notice_card_privacy", activity.noteAgainCheckBox.isChecked());
            activity.lastOnclickTime = System.currentTimeMillis();
            PayUtils.hideKeyboard(activity, activity.smsCodeEdit);
            activity.onNextClicked();
        }
    }

    final CardInfoActivity activity;
}
