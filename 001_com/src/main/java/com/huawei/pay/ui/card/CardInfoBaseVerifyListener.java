/*
 * On completion, checks the ID number. If it is valid, moves on to the valid-date field, or
 * focuses the phone field when the activity has no date field. SMS state is refreshed either way.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;
import com.huawei.pay.util.common.CardValidator;

final class CardInfoBaseVerifyListener
    implements PayCompletionListener
{

    CardInfoBaseVerifyListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onComplete()
    {
        boolean flag = CardValidator.isValidIdCard(activity.idNumEdit.getText().toString());
        if(flag)
            if(activity.validDateEdit != null)
                activity.scrollToValidDate();
            else
                CardInfoBaseActivity.requestFocusOf(activity.phoneEdit);
        activity.refreshSmsState();
    }

    final CardInfoBaseActivity activity;
}
