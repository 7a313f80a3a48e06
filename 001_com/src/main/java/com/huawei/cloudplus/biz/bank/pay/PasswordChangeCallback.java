/*
 * Watcher that PayButtonListener attaches to the password field; each text change makes the page
 * call toggleVisibility, and the old and new text are ignored.
 */
package com.huawei.cloudplus.biz.bank.pay;

import com.huawei.cloudplus.common.callback.InputCallback;

final class PasswordChangeCallback implements InputCallback {
    private final CreditPayPage page;

    PasswordChangeCallback(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    /**
     * 密码输入发生变化时调用
     */
    @Override
    public void onTextChanged(String oldSrt, String nowStr) {
        this.page.toggleVisibility();
    }
}
