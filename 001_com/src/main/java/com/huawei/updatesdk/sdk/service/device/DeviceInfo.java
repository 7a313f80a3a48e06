/*
 * Holds a text block built by collectDeviceInfo; toString returns "" until that method runs.
 */
package com.huawei.updatesdk.sdk.service.device;

import android.content.Context;
import android.os.Build;

/**
 * The device facts written at the head of a crash reason report.
 */
public final class DeviceInfo {
    private String text = "";

    public final void collectDeviceInfo(Context context) {
        // Model and release come from Build, and mcc and version code from the foundation
        // DeviceInfo of the same simple name, each on its own line.
        text = "\nmodel:" + Build.MODEL + "\nandroid:" + Build.VERSION.RELEASE + "\nmcc:"
                + com.huawei.updatesdk.sdk.foundation.util.device.DeviceInfo.getMcc(context) + "\nversionCode:"
                + com.huawei.updatesdk.sdk.foundation.util.device.DeviceInfo.getVersionCode(context) + "\n";
    }

    @Override
    public final String toString() {
        return text;
    }
}
