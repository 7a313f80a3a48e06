/*
 * Logs the package name of the context in which a broadcast was handled, under the
 * CloudAccountHelper tag, and keeps no state.
 */
package com.huawei.hwid.api.common;

import android.content.Context;

import com.huawei.hwid.core.oplog.LogUtil;

/**
 * Bookkeeping of the account SDK's one-shot broadcast receivers.
 */
final class CloudAccountHelper {
    private CloudAccountHelper() {
    }

    static void onBroadcastHandled(Context context) {
        LogUtil.info("CloudAccountHelper", "broadcast handled in " + context.getPackageName());
    }
}
