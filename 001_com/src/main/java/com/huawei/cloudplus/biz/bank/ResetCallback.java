/*
 * Each input event resets the page's input and then refreshes the next button's state; both text
 * arguments are ignored.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.InputCallback;

/**
 * <刷新下一步按钮回调>
 * 
 */
final class ResetCallback implements InputCallback {
    final BankCardPayPage page;

    ResetCallback(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void onInput(String oText, String oText2) {
        page.resetInput();
        page.refreshNextButtonState();

    }
}
