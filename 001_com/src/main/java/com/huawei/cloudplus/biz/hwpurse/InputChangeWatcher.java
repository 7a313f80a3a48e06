/*
 * A second text callback on the amount input: every change, whatever its before and after text,
 * makes RechargePage re-check the recharge button state.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class InputChangeWatcher implements KeyValueCallback {
    final RechargePage page;

    InputChangeWatcher(RechargePage rechargePage) {
        this.page = rechargePage;
    }

    @Override
    public final void onKeyValue(String beforeText, String afterText) {
        this.page.refreshConfirmButton();
    }
}
