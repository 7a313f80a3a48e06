/*
 * Ignores both text arguments. Each input event clears the page's input and then refreshes the
 * next button's state, in that order.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.InputCallback;

/**
 * <刷新下一步按钮回调>
 * 
 */
final class ClearCallback implements InputCallback {
    final BankCardPayPage page;

    ClearCallback(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void onInput(String oText, String oText2) {
        page.clearInput();
        page.refreshNextButtonState();
    }
}
