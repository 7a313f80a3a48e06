/*
 * When the SMS dialog is cancelled, hides the page's progress indicator and sends message 1000 to
 * the page's resultHandler, the same message the left cancel button sends.
 */
package com.huawei.cloudplus.biz.bank;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class BankSmsCancelListener implements OnCancelListener {

    final BankSmsPage page;

    BankSmsCancelListener(BankSmsPage bankSmsPage) {
        this.page = bankSmsPage;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        page.dismissProgress();
        page.resultHandler.sendEmptyMessage(1000);
    }

}
