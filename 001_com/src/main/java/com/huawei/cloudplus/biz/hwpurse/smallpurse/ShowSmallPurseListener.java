/*
 * Callback that reopens the small purse dialog on the controller reached through the pay button
 * listener, always answering false.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import com.huawei.cloudplus.common.callback.Enableable;

final class ShowSmallPurseListener implements Enableable {

    final PayButtonClickListener host;

    ShowSmallPurseListener(PayButtonClickListener host) {
        this.host = host;
    }

    @Override
    public final boolean isEnabled() {
        this.host.host.showSmallPurse();
        return false;
    }
}
