/*
 * Click handler for the button shown after a failed update check. It dismisses the dialog and
 * posts message 13 with obj fail to the controller's callback handler, the same message sent when
 * a check fails without a dialog.
 */
package com.huawei.cloudplus.common.update;

import android.os.Message;
import android.view.View;

import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayUtils;

final class UpdateRetryListener implements View.OnClickListener {
UpdateRetryListener(UpdateCheckHandler owner, CustomDialog dialog) {
    this.checkHandler = owner;
    this.dialog = dialog;
}

public final void onClick(View view) {
    PayUtils.logError(UpdateDialog.TAG, "= = =====");
    dialog.dismiss();
    Message msg = checkHandler.controller.callbackHandler.obtainMessage();
    msg.what = 13;
    msg.obj = "fail";
    checkHandler.controller.callbackHandler.sendMessage(msg);
}

private final UpdateCheckHandler checkHandler;

private final CustomDialog dialog;
}
