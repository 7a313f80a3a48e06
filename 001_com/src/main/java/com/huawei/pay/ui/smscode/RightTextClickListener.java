/*
 * Tapping the right-side text of the verification input asks the owning dialog fragment to request
 * a new SMS code.
 */
package com.huawei.pay.ui.smscode;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;

final class RightTextClickListener
    implements EditTextWithRightText.OnRightTextClickListener
{
    final SmsCodeDialogFragment fragment;

    RightTextClickListener(SmsCodeDialogFragment smscodefragment)
    {
        fragment = smscodefragment;
    }

    @Override
    public void onClick()
    {
        fragment.requestSmsCode();
    }
}
