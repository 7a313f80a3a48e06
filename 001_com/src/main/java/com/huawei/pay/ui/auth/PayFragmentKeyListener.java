/*
 * Keyboard listener for PayPasswordFragment that works directly on the fragment's shared state:
 * its input buffer, its click flag, its pay parameters and its handler.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.ui.widget.KeyBoardListener;

/**
 * Collects up to six digits into the owner.s inputBuffer and hands the full password on once
 * six are typed.
 */
final class PayFragmentKeyListener implements KeyBoardListener {
    final PayPasswordFragment owner;

    private PayFragmentKeyListener(PayPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onKeyClick(int key) {
        // While clickEnabled is false, every key, confirm and delete is ignored.
        if (this.owner.clickEnabled) {
            if (this.owner.inputBuffer.length() < 6) {
                this.owner.inputBuffer.append(String.valueOf(key));
                this.owner.refreshPasswordViews();
            }

            // This check is separate from the append above, so the click that adds the sixth digit
            // also submits the password.
            if (this.owner.inputBuffer.length() >= 6) {
                // Clearing the flag blocks further input until the fragment enables it again.
                this.owner.clickEnabled = false;
                this.owner.payParams.payPassword = this.owner.inputBuffer.toString();
                // The password is stored in payParams before code 20150127 is posted.
                // PayFragmentHandler then hands that code to handleFragmentMessage.
                this.owner.handler.sendEmptyMessage(20150127);
            }
        }
    }

    @Override
    public final void onConfirm() {
        if (this.owner.clickEnabled) {
            this.owner.hideKeyBoard();
        }

    }

    @Override
    public final void onCancel() {
        // A delete on an empty buffer does nothing.
        if (this.owner.clickEnabled && this.owner.inputBuffer.length() > 0) {
            this.owner.inputBuffer.deleteCharAt(this.owner.inputBuffer.length() - 1);
            this.owner.refreshPasswordViews();
        }

    }

    @Override
    public final void onDeleteLongPress() {
    }

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    PayFragmentKeyListener(PayPasswordFragment owner, byte unused) {
        this(owner);
    }
}
