/*
 * Puts a received SMS code into the SMS code field when run. A null or empty code, or one equal to
 * the current text, changes nothing. Otherwise the text is replaced, the cursor moves to its end
 * and any error shown on the field is cleared.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;

final class SmsCodeFillRunnable implements Runnable {
    final CardInfoBaseActivity activity;
    final String smsCode;

    SmsCodeFillRunnable(CardInfoBaseActivity activity, String smsCode) {
        this.activity = activity;
        this.smsCode = smsCode;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.smsCode)) {
            String smsString = this.activity.smsCodeEdit.getText().toString();
            if (!this.smsCode.equals(smsString)) {
                this.activity.smsCodeEdit.setText(this.smsCode);
                this.activity.smsCodeEdit.setSelection(this.smsCode.length());
                if(null != this.activity.smsCodeEdit.getError()) {
                    this.activity.smsCodeEdit.setError(null);
                }
            }
        }
    }
}
