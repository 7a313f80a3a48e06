/*
 * Status callback that BankSmsHandler builds for a pay or polling request. isReady puts the
 * returnCode900010des message as an error on the page's SMS field and reports true, while isActive
 * always reports false.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.StateChecker;

final class BankPayDialogCallback implements StateChecker {

    final BankSmsHandler handler;

    BankPayDialogCallback(BankSmsHandler bankSmsHandler) {
        this.handler = bankSmsHandler;
    }

    @Override
    public final boolean isReady() {
        handler.page.showSmsError(true,
            handler.page.hostActivity.getResources().getString(R.string.returnCode900010des));
        return true;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

}
