/*
 * Lifecycle callback for the download progress dialog. start2 only logs. stop cancels the
 * download, then finishes the host activity when the update is forced, or otherwise posts message
 * 18 to the callback handler. The cast requires the controller's context to be an Activity
 * whenever mustUpdate is true.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;

import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 开始下载过程的回调监听
 *
 */
final class UpdateDialogCallback implements Lifecycle {
UpdateDialogCallback(UpdateStartListener ownerParam) {
    this.owner = ownerParam;
}

public final void start2() {
    PayUtils.logError(UpdateDialog.TAG, "==positiveButtonClick=======");
    
}

public final void stop() {
    owner.controller.cancelDownload();
    PayUtils.logError(UpdateDialog.TAG, "----negativeButtonClick---");
    if (owner.controller.mustUpdate) {
        ((Activity) owner.controller.context).finish();
    } else
    {
        owner.controller.callbackHandler
                .sendEmptyMessage(18);
    }
}

private final UpdateStartListener owner;
}
