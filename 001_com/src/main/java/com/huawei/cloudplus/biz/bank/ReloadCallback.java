/*
 * Each input event only refreshes the page's next button state; both text arguments are ignored.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.InputCallback;

/**
 * <刷新下一步按钮回调>
 * 
 */
final class ReloadCallback implements InputCallback {
    final BankCardPayPage page;

    ReloadCallback(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void onInput(String oText, String oText2) {
        page.refreshNextButtonState();
    }
}
