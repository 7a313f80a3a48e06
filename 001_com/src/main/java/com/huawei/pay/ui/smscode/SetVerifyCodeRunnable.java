/*
 * Fills a received code into the fragment's input, places the cursor after it and clears any error
 * shown. SmsCodeHelperCallback posts it for status 2011.
 */
package com.huawei.pay.ui.smscode;

final class SetVerifyCodeRunnable
    implements Runnable
{
    final SmsCodeHelperCallback callback;
    final String text;

    SetVerifyCodeRunnable(SmsCodeHelperCallback callback, String text)
    {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run()
    {
        callback.fragment.verifyCodeInput.setText(text);
        callback.fragment.verifyCodeInput.setSelection(text.length());
        if (callback.fragment.verifyCodeInput.getError() != null)
        {
            callback.fragment.verifyCodeInput.setError(null);
        }
    }
}
