/*
 * Handler for the other-pay-methods link on the small purse dialog. It does nothing until the
 * license checkbox is agreed. Then it records the event, closes the dialog and sends a back-key
 * press to the activity.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.util.PayUtils;

final class OtherPayClickListener implements View.OnClickListener {

    final SmallPurseController host;

    OtherPayClickListener(SmallPurseController host) {
        this.host = host;
    }

    @Override
    public final void onClick(View widget) {
        if (PayUtils.isCheckboxAgreed((View) host.licenseCheckBox)) {
            Activity context = host.activity;
            WelmeRio.onEvent(context, "small_purse_page", "otherpay_link");
            host.dismissDialog();
            context.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

}
