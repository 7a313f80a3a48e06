/*
 * A tap on the agreement text records an analytics event, then opens the license page through the
 * small-pay page.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class LicenseLinkClickListener implements View.OnClickListener {
    final SmallPayPage page;

    LicenseLinkClickListener(SmallPayPage smallPayPage) {
        this.page = smallPayPage;
    }

    @Override
    public final void onClick(View view) {
        WelmeRio.onEvent(page.activity, "small_purse_page", "license_link");
        page.startPayment();
    }
}
