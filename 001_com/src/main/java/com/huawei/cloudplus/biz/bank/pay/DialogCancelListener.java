/*
 * Cancel handler for the password dialog: it records an event, dismisses the dialog it was given
 * instead of going through the dialog manager, and calls the page's returnResult.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.app.Dialog;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class DialogCancelListener implements View.OnClickListener {
    private final CreditPayPage page;
    private final Dialog dialog;
        DialogCancelListener(CreditPayPage creditPayPage, Dialog dialog) {
            this.page = creditPayPage;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View arg0) {
            // 打点6-1页取消按钮点击
            WelmeRio.onEvent(
                    this.page.activity,
                    "small_account_password_page", "cancel_button");

            dialog.dismiss();
            this.page.returnResult();
        }
    }
