/*
 * Back handler of the purse page dialog: it logs, returns the result only while
 * accountPasswordShowing is set in the pay state, and always reports the back press as handled.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import com.huawei.cloudplus.common.callback.CancelCallback;
import com.huawei.cloudplus.common.util.PayUtils;

final class PurseBackCallback implements CancelCallback {
    final SmallPursePage page;

    PurseBackCallback(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public boolean onCancel() {
        PayUtils.logDebug(page.tag, "");
        if (page.payContext.state.accountPasswordShowing) {
            page.returnResult();
        }
        return true;
    }
}
