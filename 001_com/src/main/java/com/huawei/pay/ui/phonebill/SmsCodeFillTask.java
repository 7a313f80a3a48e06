/*
 * Fills the verification input with the received code, places the cursor after it, and clears any
 * error shown on that field.
 */
package com.huawei.pay.ui.phonebill;

final class SmsCodeFillTask implements Runnable {
    final SmsCodeCallback owner;
    final String text;

    SmsCodeFillTask(SmsCodeCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.fragment.verifyCodeInput.setText(text);
        owner.fragment.verifyCodeInput.setSelection(text.length());
        if (owner.fragment.verifyCodeInput.getError() != null) {
            owner.fragment.verifyCodeInput.setError(null);
        }
    }
}
