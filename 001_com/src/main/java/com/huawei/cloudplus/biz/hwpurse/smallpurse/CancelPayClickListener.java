/*
 * Cancel button handler for the small purse dialog: records the click event, closes the dialog,
 * then invokes the controller's callback if one was set, ignoring the boolean it returns.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.Enableable;

final class CancelPayClickListener implements View.OnClickListener {

    final SmallPurseController host;

    CancelPayClickListener(SmallPurseController host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {

        WelmeRio.onEvent(host.activity, "small_purse_page", "cancel_button");
        host.dismissDialog();
        Enableable enableable = host.callback;
        if (enableable != null) {
            enableable.isEnabled();
        }
    }
}
