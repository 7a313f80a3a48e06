package com.huawei.pay.ui.card;

import android.text.TextUtils;
import android.view.View;

/**
 * On losing focus, re-checks the phone field once nameErrorShown is set.
 */
final class PhoneFocusListener implements View.OnFocusChangeListener {
    final CardInfoBaseActivity activity;

    PhoneFocusListener(CardInfoBaseActivity paramCardInfoBaseActivity) {
        this.activity = paramCardInfoBaseActivity;
    }

    @Override
    public final void onFocusChange(View paramView, boolean hasFocus) {
        if ((hasFocus == false) && (this.activity.nameErrorShown)) {
            String str1 = this.activity.getPhoneState();
            String str2 = this.activity.phoneEdit.getText().toString();
            // A valid ("YES") or empty phone clears the error instead of re-checking.
            if (("YES".equals(str1)) || (TextUtils.isEmpty(str2))) {
                CardInfoBaseActivity.clearEditError(this.activity.phoneEdit);
            } else {
                this.activity.showTelephoneError();
            }
        }
    }
}
