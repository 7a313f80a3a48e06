package com.huawei.cloudplus.common.update;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayPreferences;

/**
 * Dismiss hook for the optional update dialog. It runs the wrapped callback and ignores that
 * callback's return value. It then stores "NO" as the has-new-version flag and always returns
 * false.
 */
final class UpdateDismissListener implements Enableable {
    private final Enableable callback;

    final UpdateDialog updater;

    UpdateDismissListener(UpdateDialog updater, Enableable callback) {
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    final public boolean isEnabled() {
        if (callback != null) {
            callback.isEnabled();
        }
        PayPreferences.setHasNewVersion(updater.context, "NO");
        return false;
    }
}
