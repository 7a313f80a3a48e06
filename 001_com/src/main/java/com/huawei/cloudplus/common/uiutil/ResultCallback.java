/*
 * Forwards busy-state changes to a BindCardPage. The flag argument is ignored; the page's own busy
 * field decides whether showBusy or hideBusy runs.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.callback.BooleanListener;

final class ResultCallback implements BooleanListener {
    final BindCardPage page;

    ResultCallback(BindCardPage bindcardpage) {
        page = bindcardpage;
    }

    @Override
    public final void onStateChanged(boolean flag) {
        if (page.busy)
            BindCardPage.showBusy(page);
        else
            BindCardPage.hideBusy(page);
    }
}
