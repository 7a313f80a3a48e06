/*
 * Forwards account switches from the wallet account service to a PayPasswordFragment by posting
 * message 4046, with the new user id as its payload, to that fragment's handler. A logout is only
 * logged.
 */
package com.huawei.pay.ui.auth;

import android.os.Message;

import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountChangeListener2;

final class AccountChangeListener implements AccountChangeListener2 {
    final PayPasswordFragment dialog;

    AccountChangeListener(PayPasswordFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void onAccountChanged(String userId) {
        // The message is posted only while the fragment's account text view exists; otherwise the
        // change is dropped without notice.
        if (this.dialog.payAccountText != null) {
            Message msg = new Message();
            msg.what = 4046;
            msg.obj = userId;
            this.dialog.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onAccountLogout() {
        Logger.debug("hwpaysdk", "WalletFragment onAccountHeadChanged", false);
    }
}
