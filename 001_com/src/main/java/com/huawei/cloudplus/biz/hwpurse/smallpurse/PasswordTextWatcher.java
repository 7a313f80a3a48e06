/*
 * Re-evaluates the password dialog's confirm button on each key/value callback from the password
 * field, ignoring the key and value passed.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class PasswordTextWatcher implements KeyValueCallback {

    final SmallPurseController host;

    PasswordTextWatcher(SmallPurseController host) {
        this.host = host;
    }

    @Override
    public final void onKeyValue(String key, String value) {
        host.updateConfirmButton();
    }
}
