/*
 * On each text callback, copies the phone input into the fragment's phone field, then refreshes
 * the get-code text and the next button, since both read that field.
 */
package com.huawei.pay.ui.phonebill;

import com.huawei.pay.callback.PayCompletionListener;

final class PhoneInputWatcher implements PayCompletionListener {
    final PhoneBillDialogFragment fragment;

    PhoneInputWatcher(PhoneBillDialogFragment phoneBillDialogFragment) {
        fragment = phoneBillDialogFragment;
    }

    @Override
    public final void onComplete() {
        this.fragment.phone = this.fragment.phoneInput.getText().toString();
        this.fragment.updateRightTextState();
        this.fragment.updateNextButton();
    }
}
