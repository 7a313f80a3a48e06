/*
 * Handles a tap on the get-code text. It creates the SmsCodeHelper on first use, with an
 * SmsCodeCallback bound to the fragment, then requests a code for the current request and phone.
 * It shows a loading progress that the callback later dismisses.
 */
package com.huawei.pay.ui.phonebill;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.sms.SmsCodeHelper;

final class RightTextClickListener implements EditTextWithRightText.OnRightTextClickListener {
    final PhoneBillDialogFragment fragment;

    RightTextClickListener(PhoneBillDialogFragment phoneBillDialogFragment) {
        fragment = phoneBillDialogFragment;
    }

    @Override
    public final void onClick() {
        if (this.fragment.smsCodeHelper == null) {
            this.fragment.smsCodeHelper = new SmsCodeHelper(this.fragment.getActivity(), new SmsCodeCallback(this.fragment));
        }
        this.fragment.smsCodeHelper.requestSmsCode(this.fragment.initParams, this.fragment.phone, 0);
        this.fragment.showProgress(this.fragment.getString(StringResourceIds.loading));
    }
}
