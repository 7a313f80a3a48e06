/*
 * Receives the result of an update check and reports it to the controller's callback handler as
 * message 13, with obj set to fail or success. Without a dialog, a failed check goes straight to
 * the handler. With a dialog, the failure text replaces the dialog content, and its negative
 * button gets a retry listener that later posts the same failure. A successful check stores the
 * poll interval and version id, fills the controller's title and mustUpdate, closes the dialog and
 * posts success.
 */
package com.huawei.cloudplus.common.update;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.android.hwpay.R;
import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 检查升级结果的回调处理handler
 *
 */
final class UpdateCheckHandler extends AppCheckNewVersionHandler {
UpdateCheckHandler(UpdateDialog owner, CustomDialog dialog,
        LinearLayout contentLayout) {
    this.controller = owner;
    this.dialog = dialog;
    this.layout = contentLayout;
}

public final void handleCheckFailed(int error) {
    PayUtils.logDebug(UpdateDialog.TAG, "handleCheckFailed= " + error);
    if (dialog != null) {
        String titleStr = controller.context.getResources().getString(R.string.huaweipay_update_checkerror);
        // Errors 0, 1 and 2 each choose their own message; any other code keeps the general
        // check-error text.
        switch (error) {
            case 0:
                titleStr = controller.context.getResources().getString(R.string.huaweipay_update_notchecked_new);
                break;
            case 1:
                titleStr = controller.context.getResources().getString(R.string.huaweipay_update_connect_fail);
                break;
            case 2:
                titleStr = controller.context.getResources().getString(R.string.huaweipay_update_hosterror);
                break;
            default:
                PayUtils.logDebug(UpdateDialog.TAG, "handleCheckFailed  default");
                break;
        }
        layout.removeAllViews();
        layout.addView(controller.createTitleView(titleStr));
        Button negativeButton = dialog.getNegativeButton();
        negativeButton.setVisibility(View.VISIBLE);
        Button posititveButton = dialog.getPositiveButton();
        posititveButton.setVisibility(View.GONE);
        // The retry listener only dismisses the dialog and posts failure message 13; it does not
        // start a new check.
        negativeButton.setOnClickListener(new UpdateRetryListener(this, dialog));
    } else {
        Message msg = controller.callbackHandler.obtainMessage();
        msg.what = 13;
        msg.obj = "fail";
        controller.callbackHandler.sendMessage(msg);
    }
}

public final void handleCheckSuccess(AppNewVersionInfo versionInfo) {
    PayUtils.logDebug(UpdateDialog.TAG, "handleCheckSuccess=" + "  " + versionInfo + " arg "       + (versionInfo == null ? null : versionInfo.VERSION_CODE + "  " + versionInfo.VERSION_NAME + "  " + versionInfo.AUTOPOLLYINCYCLE));
    // An interval of -1 leaves the stored value unchanged.
    if (versionInfo != null && versionInfo.AUTOPOLLYINCYCLE != -1) {
        PayPreferences.saveInt(controller.context, "query_version_interval",versionInfo.AUTOPOLLYINCYCLE);
    }
    // A missing version, or one for which versionNameContainsE is true, is posted as a failure and
    // returns before the dialog is dismissed.
    if (versionInfo != null && !UpdateDialog.versionNameContainsE(versionInfo)) {
        controller.loadVersionInfo();
        controller.newVersionInfo = versionInfo;
        // Without a description, no title, force flag or version id is set, but success is still
        // posted.
        if (!TextUtils.isEmpty(versionInfo.DESCRIPTION)) {
            float size = ((float) versionInfo.BYTESIZE) / 1024 / 1024;
            PayUtils.logDebug(UpdateDialog.TAG, "size" + size);
            // Rounds megabytes to two decimals. For example, 1,234,567 bytes is about 1.1774 MB,
            // times 100 rounds to 118, and that gives 1.18.
            size = Math.round(size * 100) / 100.0F;
            String versionTip = controller.context.getString(R.string.new_version_tips,
                    versionInfo.VERSION_NAME , size,
                    controller.apkName);
            controller.title = versionTip + versionInfo.DESCRIPTION;
            PayUtils.logDebug(UpdateDialog.TAG, "arg0.FORCEREMIND is 1(must)::" + versionInfo.FORCEREMIND);
            // FORCEREMIND	是否强制 0:不强制 1:强制
            if (1 == versionInfo.FORCEREMIND) {
                // This handler only sets mustUpdate to true; it never clears it.
                controller.mustUpdate = true;
            }
            PayPreferences.saveString(controller.context, "version_id", versionInfo.VERSION_ID);
            PayUtils.logDebug(UpdateDialog.TAG, "newVersionTips::" + controller.title);
        }
    } else {
        Message msg = controller.callbackHandler.obtainMessage();
        msg.what = 13;
        msg.obj = "fail";
        controller.callbackHandler.sendMessage(msg);
        return;
    }
    if (dialog != null) {
        dialog.dismiss();
    }
    Message data = controller.callbackHandler.obtainMessage();
    PayUtils.logDebug(UpdateDialog.TAG, "mustUpdate::" + controller.mustUpdate);
    if (controller.mustUpdate) {
        // arg1 stays 0 when the update is optional.
        data.arg1 = 1;
    }
    data.obj = "success";
    data.what = 13;
    controller.callbackHandler.sendMessage(data);
    return;
}

final UpdateDialog controller;

private final LinearLayout layout;

private final CustomDialog dialog;
}
