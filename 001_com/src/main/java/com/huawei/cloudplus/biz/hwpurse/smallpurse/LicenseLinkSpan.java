/*
 * Agreement link inside the license note: it clears the loading indicator and the pay dialog, runs
 * the page's startPay, which opens LicensePage.showPayFailed, and records the click.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.text.style.ClickableSpan;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class LicenseLinkSpan extends ClickableSpan {
    final SmallPursePage page;

    LicenseLinkSpan(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View widget) {
        page.payContext.state.getLoadingHelper().dismiss();
        page.dismissDialog();
        page.startPay();
        WelmeRio.onEvent(page.activity, "small_purse_page", "license_link");
    }
}
