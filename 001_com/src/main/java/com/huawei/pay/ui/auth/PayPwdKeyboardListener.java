/*
 * Keyboard listener for PayPwdDialogFragment that edits its pwdBuilder and both digit rows. At six
 * digits it locks input, shows a loading tip and starts password verification, whose reply goes to
 * the fragment's handler.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bankinfo.VerifyPwdOrQuizHelper;
import com.huawei.pay.ui.widget.KeyBoardListener;
import com.huawei.wallet.common.log.Logger;

final class PayPwdKeyboardListener implements KeyBoardListener {
    final PayPwdDialogFragment fragment;

    private PayPwdKeyboardListener(PayPwdDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyClick(int key) {
        // While a password is being verified, every key is only logged.
        if(!this.fragment.inputEnabled) {
            Logger.warn("hwpaysdk", "password is verifying,the keyboard can not click.", false);
        } else {
            if(this.fragment.pwdBuilder.length() < 6) {
                this.fragment.pwdBuilder.append(String.valueOf(key));
                // The index of the new digit is length - 1; for example, the third digit marks
                // views[2] in both rows.
                this.fragment.pwdViews[this.fragment.pwdBuilder.length() - 1].setBackgroundResource(PayDrawableIds.password_normal);
                this.fragment.fullScreenPwdViews[this.fragment.pwdBuilder.length() - 1].setBackgroundResource(PayDrawableIds.password_normal);
            }

            // This check is separate from the append above, so the sixth click both fills the row
            // and submits. After that, inputEnabled stays false until a reply arrives.
            if(this.fragment.pwdBuilder.length() == 6) {
                // In landscape the keyboard is collapsed back to the dialog box before the loading
                // tip appears.
                if(fragment.getResources().getConfiguration().orientation == 2) {
                    PayPwdDialogFragment.access$3900(this.fragment);
                }

                PayPwdDialogFragment.access$4000(this.fragment);
                this.fragment.showTip(this.fragment.getString(StringResourceIds.loading), true);
                (new VerifyPwdOrQuizHelper(this.fragment.handler, 0, 1)).verifyPasswd(this.fragment.accountId, this.fragment.pwdBuilder.toString());
            }
        }

    }

    @Override
    public final void onConfirm() {
        // Confirm hides the keyboard unless verification is in progress.
        if(this.fragment.inputEnabled) {
            PayPwdDialogFragment.access$3900(this.fragment);
        }

    }

    @Override
    public final void onCancel() {
        if(this.fragment.inputEnabled && this.fragment.pwdBuilder.length() > 0) {
            // The dot is cleared before the digit is removed, because its index comes from the
            // current length.
            this.fragment.pwdViews[this.fragment.pwdBuilder.length() - 1].setBackgroundDrawable(null);
            this.fragment.fullScreenPwdViews[this.fragment.pwdBuilder.length() - 1].setBackgroundDrawable(null);
            this.fragment.pwdBuilder.deleteCharAt(this.fragment.pwdBuilder.length() - 1);
        }

    }

    @Override
    public final void onDeleteLongPress() {
    }

    PayPwdKeyboardListener(PayPwdDialogFragment fragment, byte unused) {
        this(fragment);
    }
}
