/*
 * Callback that, when asked isEnabled, sends a back-key press to the recharge select page's
 * activity and always answers false.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.view.KeyEvent;

import com.huawei.cloudplus.common.callback.Enableable;

final class BackKeyListener2 implements Enableable {
    final RechargeSelectPage page;
    BackKeyListener2(RechargeSelectPage page) {
        this.page = page;
    }

    @Override
    public final boolean isEnabled() {
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        return false;
    }
}
