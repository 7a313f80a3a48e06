/*
 * Callback for LicenseUI's loading dialog: when called, it marks the owning LicenseUI as
 * cancelled, logs the event and returns false.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayUtils;

final class CancelCheckListener implements Enableable{
	final LicenseUI activity;

    CancelCheckListener(LicenseUI activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean isEnabled()
    {
        activity.cancelled = true;
        PayUtils.logDebug(LicenseUI.logTag, "ischeck onCancel");
        return false;
    }

}
