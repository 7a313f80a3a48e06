/*
 * On leaving the ID-card field, sets the ID-card error on it if it holds text that
 * CardValidator.isValidIdCard rejects; an empty field, or gaining focus, leaves it untouched.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;
import android.view.View;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.util.common.CardValidator;

final class CardVerifyNameFocusListener
    implements android.view.View.OnFocusChangeListener
{

    CardVerifyNameFocusListener(CardVerifyNameActivtiy cardverifynameactivtiy)
    {
        activity = cardverifynameactivtiy;
    }

    public final void onFocusChange(View view, boolean flag)
    {
        if(!flag)
        {
            String s = activity.idCardEdit.getText().toString();
            if(!TextUtils.isEmpty(s) && !CardValidator.isValidIdCard(s))
            {
                activity.idCardEdit.setError(activity.getString(StringResourceIds.hwpay_idcard_error));
            }
        }
    }

    final CardVerifyNameActivtiy activity;
}
