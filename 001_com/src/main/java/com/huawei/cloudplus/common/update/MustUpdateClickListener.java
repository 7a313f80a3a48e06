/*
 * Click handler for the forced-update dialog's button. When the network is down it closes the
 * dialog, shows a toast and posts message 13 with "fail" to the callback handler, the same signal
 * UpdateFailCallback sends. Otherwise it starts the version check, which reuses this dialog and
 * content layout to show progress.
 */
package com.huawei.cloudplus.common.update;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayUtils;

final class MustUpdateClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    private final UpdateDialog updater;

    private final LinearLayout layout;

    MustUpdateClickListener(UpdateDialog updater, CustomDialog dialog,
            LinearLayout contentLayout) {
        this.updater = updater;
        this.dialog = dialog;
        this.layout = contentLayout;
    }

    @Override
    public final void onClick(View view) {
        PayUtils.logError(UpdateDialog.TAG, "=mustUpdate = true;=====");
        if (!PayUtils.isNetworkAvailable(updater.context)) {
            dialog.dismiss();
            Toast.makeText(updater.context, R.string.huaweipay_net_isnot_available, Toast.LENGTH_SHORT).show();
            // Only message 13 with obj "fail" is sent, so the receiver cannot tell this offline
            // case from a declined update.
            Message msg = updater.callbackHandler.obtainMessage();
            msg.what = 13;
            msg.obj = "fail";
            updater.callbackHandler.sendMessage(msg);
            return;
        }
        updater.checkNewVersion(dialog, layout);
    }
}
