/*
 * Cancel listener for the loading dialog that PayWebDialog shows: isEnabled marks the web dialog
 * inactive, so DialogHandler drops later load messages, and it always returns false.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayUtils;

final class CancelCheck implements Enableable {

    final PayWebDialog dialog;

    CancelCheck(PayWebDialog paywebdialog) {
        this.dialog = paywebdialog;
    }

    @Override
    public final boolean isEnabled() {
        dialog.active = false;
        PayUtils.logDebug(PayWebDialog.TAG, "ischeck onCancel");
        return false;
    }
}
