/*
 * Cancel button of the purse page: it records the click, dismisses the shared dialog in the pay
 * state when one exists, and returns through the page's returnResult.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

/** 取消 */
final class CancelClickListener implements View.OnClickListener {
    final SmallPursePage page;

    CancelClickListener(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        WelmeRio.onEvent(page.activity, "small_purse_page", "cancel_button");
        if (page.payContext.state.dialog != null) {
            page.payContext.state.dialog.dismiss();
        }
        page.returnResult();
    }
}
