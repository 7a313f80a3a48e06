/*
 * Handles the back key for the bank card page. Confirm is never handled, because onConfirm returns
 * false.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.PayStatusListener;

/**
 * <返回键点击处理回调>
 * 
 */
final class BackPressCallback implements PayStatusListener {
    final BankCardPayPage page;

    BackPressCallback(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final boolean onConfirm() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // In purse mode, false leaves the back press unhandled. Otherwise the result page is shown
        // with the returnCode900009des text, and true marks the press as consumed.
        if (page.isPurse) {
            return false;
        } else {
            page.showResultPage(page.activity.getResources().getString(R.string.returnCode900009des));
            return true;
        }
    }
}
