/*
 * Cancel handler for the password dialog: hides the keyboard for the password field, closes the
 * dialog, records the event and calls the cancel listener given at construction.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayUtils;

final class PasswordCancelClickListener implements View.OnClickListener {

    final SmallPurseController host;
    private final Enableable cancelListener;

    PasswordCancelClickListener(SmallPurseController host, Enableable cancelListener) {
        this.host = host;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onClick(View view) {
        PayUtils.hideKeyboard(host.activity, host.passwordInput);
        host.dismissDialog();
        WelmeRio.onEvent(host.activity, "small_account_password_page", "cancel_button");
        // The listener's result is ignored; with a null listener, cancel only closes the dialog.
        Enableable cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.isEnabled();
        }
    }

}
