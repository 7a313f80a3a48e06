/*
 * Reads the current account's access token from the hwIDOpenSDK service of the microkernel
 * framework, loading that plugin on demand. The framework is started first and the service looked
 * up; when nothing is registered, the plugin is loaded and the lookup repeated once. A missing
 * service or missing user info yields null; otherwise a non-null token string is returned.
 */
package com.huawei.gamebox.buoy.sdk.api;

import android.content.Context;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.util.HashMap;
import java.util.List;

public class AccessTokenHelper {
    private static final String TAG = AccessTokenHelper.class.getSimpleName();

    public static String getAccessToken(Context context) {
        MicroKernelFramework microKernelFramework = MicroKernelFramework.getInstance(context);
        microKernelFramework.start();

        String hwidopensdk = "hwIDOpenSDK";
        List hwIdOpenSdkList = microKernelFramework.getService(hwidopensdk);
        if (hwIdOpenSdkList == null || hwIdOpenSdkList.size() == 0) {
            DebugConfig.d(TAG, "begin to load " + hwidopensdk);
            microKernelFramework.loadPlugin(hwidopensdk);
            hwIdOpenSdkList = microKernelFramework.getService(hwidopensdk);
        }

        IHwIDOpenSDK iHwIDOpenSDK = null;
        if (hwIdOpenSdkList != null && !hwIdOpenSdkList.isEmpty()) {
            iHwIDOpenSDK = (IHwIDOpenSDK) hwIdOpenSdkList.get(0);
        }
        if (iHwIDOpenSDK == null) {
            DebugConfig.e(TAG, "no hwIDOpenSDK find!!");
            return null;
        }

        HashMap userInfo = iHwIDOpenSDK.getDefaultUserInfo();
        if (userInfo == null) {
            DebugConfig.e(TAG, "no userInfo find!!");
            return null;
        }

        String key = "accesstoken";
        String access_token = (String) userInfo.get(key);
        // Absent, empty or "null" tokens (in any case) become "", then the result is trimmed, so "
        // abc " returns "abc" and "NULL" returns "".
        if (access_token == null ||
                access_token.length() == 0 ||
                "null".equalsIgnoreCase(access_token)) {
            access_token = "";
        }
        return access_token.trim();
    }
}
