/*
 * Link for choosing another way to pay: it clears the loading indicator and the pay dialog, then
 * sends a back key with a null event to the activity's onKeyDown, so the activity's back handling
 * runs; the click is recorded last.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class OtherPayLinkSpan extends ClickableSpan {
    final SmallPursePage page;

    OtherPayLinkSpan(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View widget) {
        page.payContext.state.getLoadingHelper().dismiss();
        page.dismissDialog();
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        WelmeRio.onEvent(page.activity, "small_purse_page", "otherpay_link");
    }
}
