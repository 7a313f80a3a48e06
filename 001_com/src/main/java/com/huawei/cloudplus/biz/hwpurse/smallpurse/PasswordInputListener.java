/*
 * Watcher for the password field: every text change calls the page's toggleVisibility, which
 * showPasswordDialog also calls once right after building the dialog.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import com.huawei.cloudplus.common.callback.InputCallback;

/** 密码输入监听 */
final class PasswordInputListener implements InputCallback {
    final SmallPursePage page;

    PasswordInputListener(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public void onInput(String previous, String current) {
        page.toggleVisibility();
    }
}
