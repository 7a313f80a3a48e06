/*
 * Click handler for keeping the current version. It closes the update dialog, calls isEnabled on
 * the callback if one was given, and writes NO as the stored new-version flag for the controller's
 * context.
 */
package com.huawei.cloudplus.common.update;

import android.view.View;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayPreferences;

/**
 * 取消下载继续使用旧版本监听
 *
 */
final class UpdateCancelListener implements View.OnClickListener {
final UpdateDialog controller;

private final CustomDialog dialog;

private final Enableable callback;

UpdateCancelListener(UpdateDialog controller, CustomDialog dialog, Enableable callback) {
    this.controller = controller;
    this.dialog = dialog;
    this.callback = callback;
}

public final void onClick(View v) {
    dialog.dismiss();
    if (callback != null) {
        callback.isEnabled();
    }
    PayPreferences.setHasNewVersion(controller.context, "NO");
}
}
