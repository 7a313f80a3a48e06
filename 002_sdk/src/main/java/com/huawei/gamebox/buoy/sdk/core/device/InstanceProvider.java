/*
 * A lazily created, synchronized singleton with no fields or methods beyond its own instance.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

public final class InstanceProvider {
    private static InstanceProvider instance;

    public static synchronized InstanceProvider getInstance() {
        if (instance == null) {
            instance = new InstanceProvider();
        }
        return instance;
    }
}
