/*
 * Checks the phone number when the field loses focus. Empty text clears any error, an invalid
 * number sets the telephone error, and a valid number leaves the current error unchanged. Gaining
 * focus does nothing.
 */
package com.huawei.pay.ui.phonebill;

import android.text.TextUtils;
import android.view.View;

import com.huawei.pay.StringResourceIds;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    final PhoneBillDialogFragment fragment;

    PhoneFocusListener(PhoneBillDialogFragment phoneBillDialogFragment) {
        fragment = phoneBillDialogFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            return;
        }
        String phone = this.fragment.phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            PhoneBillDialogFragment.clearError(this.fragment.phoneInput);
        } else if (!PhoneBillDialogFragment.isValidPhone(phone) && this.fragment.phoneInput != null) {
            this.fragment.phoneInput.setError(this.fragment.getResources().getString(StringResourceIds.huaweipay_telephone_error));
        }
    }
}
