/*
 * Back handler of the password dialog: it returns the result through the page and reports the back
 * press as handled.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import com.huawei.cloudplus.common.callback.CancelCallback;

final class PasswordBackCallback implements CancelCallback {
    final SmallPursePage page;

    PasswordBackCallback(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public boolean onCancel() {
        page.returnResult();
        return true;
    }
}
