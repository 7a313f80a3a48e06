/*
 * Enableable callback for the payment-selection page whose isEnabled simulates a Back key press on
 * the page's activity and then returns false.
 */
package com.huawei.cloudplus.pay;

import android.view.KeyEvent;

import com.huawei.cloudplus.common.callback.Enableable;

final class BackKeyListener implements Enableable {
    final SelectPayPage selectPage;

    BackKeyListener(SelectPayPage page) {
        this.selectPage = page;
    }

    @Override
    public final boolean isEnabled() {
        selectPage.activity.onKeyDown(
                KeyEvent.KEYCODE_BACK, null);
        return false;
    }
}
