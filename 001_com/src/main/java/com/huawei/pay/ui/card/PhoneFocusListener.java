/*
 * When the field loses focus and the activity's nameErrorShown flag is set, re-checks the phone
 * field. Empty input or a "YES" phone state clears its error; anything else shows the telephone
 * error.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;
import android.view.View;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    final CardInfoBaseActivity activity;

    PhoneFocusListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if ((hasFocus == false) && (this.activity.nameErrorShown)) {
            String phoneState = this.activity.getPhoneState();
            String phone = this.activity.phoneEdit.getText().toString();
            if (("YES".equals(phoneState)) || (TextUtils.isEmpty(phone))) {
                CardInfoBaseActivity.clearEditError(this.activity.phoneEdit);
            } else {
                this.activity.showTelephoneError();
            }
        }
    }
}
