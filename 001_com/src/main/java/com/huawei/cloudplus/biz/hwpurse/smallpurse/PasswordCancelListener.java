/*
 * Cancel button of the password dialog; it is given the dialog it closes and the back callback
 * that dialog was opened with.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.CancelCallback;
import com.huawei.cloudplus.common.uiutil.PopupDialog;
import com.huawei.cloudplus.common.util.PayUtils;

/** 密码取消 */
final class PasswordCancelListener implements View.OnClickListener {
    final SmallPursePage page;
    private final PopupDialog dialog;
    private final CancelCallback callback;

    PasswordCancelListener(final SmallPursePage page, final PopupDialog dialog,
            CancelCallback callback) {
        this.page = page;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden and the dialog closed on every click, whatever the callback.
        PayUtils.hideSoftKeyboard(page.activity, page.inputField);
        dialog.dismiss();
        // Only when a callback was supplied is the click recorded and the result returned; with
        // null the dialog just closes and the page stays open.
        if (callback != null) {
            WelmeRio.onEvent(page.activity, "small_account_password_page", "cancel_button");
            page.returnResult();
        }
    }
}
