/*
 * Runs after phone input: marks the telephone error as shown, copies the number into the card info
 * and refreshes the SMS state.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;

import com.huawei.pay.callback.PayCompletionListener;

final class PhoneInputListener implements PayCompletionListener {
    final CardInfoBaseActivity activity;

    PhoneInputListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        this.activity.markTelephoneErrorShown();
        String phone = this.activity.phoneEdit.getText().toString();
        this.activity.initParams.getPayInfo().bankCardInfo.mobilePhone = phone;
        this.activity.refreshSmsState();
        // Validity is judged only from 11 characters on, so a partly typed 10-digit number shows
        // no error; a valid number moves focus to the SMS code field.
        if ((!TextUtils.isEmpty(phone)) && (phone.length() >= 11)) {
            if (!"YES".equals(this.activity.getPhoneState())) {
                this.activity.showTelephoneError();
            } else {
                CardInfoBaseActivity.requestFocusOf(this.activity.smsCodeEdit);
            }
        }
    }
}
