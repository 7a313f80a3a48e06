/*
 * When the ID-number field loses focus, checks its text with CardValidator.isValidIdCard and sets
 * the ID-card error on the field if the check fails.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;
import android.view.View;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.util.common.CardValidator;

final class CardInfoBaseFocusListener
    implements android.view.View.OnFocusChangeListener
{

    CardInfoBaseFocusListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
            return;
        String s = activity.idNumEdit.getText().toString();
        // Empty input is skipped, so leaving a blank field shows no error; gaining focus never
        // triggers the check.
        if(TextUtils.isEmpty(s))
            return;
        if(!CardValidator.isValidIdCard(s))
            activity.idNumEdit.setError(activity.getString(StringResourceIds.hwpay_idcard_error));
    }

    final CardInfoBaseActivity activity;
}
