/*
 * Holds mutable static settings shared across the SDK; FloatWindowManager writes orientation, and
 * DeviceSession reads it to choose which saved position keys to use.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;

import java.util.ArrayList;
import java.util.List;

public final class GlobalConfig {
    public static boolean enabled = true;
    /**
     * 横竖屏
     */
    public static String orientation = "PORTRAIT";
    /**
     * url列表
     */
    public static List<String> urlList = new ArrayList<String>();
    /**
     * tab页列表
     */
    public static List<StartupResponse.TabInfo> tabList = new ArrayList<StartupResponse.TabInfo>();
}
