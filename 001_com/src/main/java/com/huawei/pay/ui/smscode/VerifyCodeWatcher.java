/*
 * Re-evaluates the submit button each time the input's listener reports completion, so the
 * button's enabled state follows the code format.
 */
package com.huawei.pay.ui.smscode;

import com.huawei.pay.callback.PayCompletionListener;

final class VerifyCodeWatcher
    implements PayCompletionListener
{
    final SmsCodeDialogFragment fragment;

    VerifyCodeWatcher(SmsCodeDialogFragment smscodefragment)
    {
        fragment = smscodefragment;
    }

    @Override
    public void onComplete()
    {
        fragment.updateSubmitButtonState();
    }
}
