/*
 * Shows and removes two floating overlay windows: a small view and a larger view opened beside it.
 * All state is static, so at most one small and one big view exist at a time. Each show call does
 * nothing while its view is already attached, and each remove call detaches the view and drops its
 * layout params, so the next show starts from fresh values. Both windows use one WindowManager
 * cached from the first context passed in. The small window's saved position is read from
 * DeviceSession under keys that depend on GlobalConfig.orientation, which showSmallWindow updates
 * first.
 */
package com.huawei.gamebox.buoy.sdk.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig;
import com.huawei.gamebox.buoy.sdk.core.device.Side;
import com.huawei.gamebox.buoy.sdk.core.device.SystemUtils;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.gamebox.buoy.sdk.widget.FloatWindowBigView;
import com.huawei.gamebox.buoy.sdk.widget.FloatWindowSmallView;

public final class FloatWindowManager {

    private static FloatWindowSmallView smallView; // 小悬浮窗View的实例
    private static WindowManager.LayoutParams smallLayoutParams;  // 小悬浮窗View的参数
    private static FloatWindowBigView bigView; // 大悬浮窗View的实例
    private static WindowManager.LayoutParams bigLayoutParams;  // 大悬浮窗View的参数
    private static WindowManager windowManager; // 用于添加和移除悬浮窗

    public static void showSmallWindow(Context context) {
        WindowManager wm = getWindowManager(context);
        int screenHeight = SystemUtils.getScreenHeight(context);
        // Orientation is recorded on every call, before any position is read, because
        // DeviceSession prefixes its position keys with it; this keeps separate saved positions
        // for portrait and landscape.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GlobalConfig.orientation = "LANDSCAPE";
        } else {
            GlobalConfig.orientation = "PORTRAIT";
        }
        if (smallView == null) {
            smallView = new FloatWindowSmallView(context);
            if (smallLayoutParams == null) {
                smallLayoutParams = new WindowManager.LayoutParams();
                // TYPE_PHONE places the view above application windows. The two flags let touches
                // outside the view reach the windows behind it and keep key focus away from it.
                smallLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                smallLayoutParams.format = PixelFormat.RGBA_8888;
                smallLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                smallLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallLayoutParams.width = smallView.viewWidth;
                smallLayoutParams.height = smallView.viewHeight;
                DeviceSession instance = DeviceSession.getInstance(context);
                int positionX = instance.getPositionX();
                int positionY = instance.getPositionY();
                // A stored value of zero counts as unset: x stays at the left edge and y goes to
                // mid-screen, so a 1920-pixel-high screen gives y = 960.
                if (positionX != 0) {
                    smallLayoutParams.x = positionX;
                } else {
                    smallLayoutParams.x = 0;
                }
                if (positionY != 0) {
                    smallLayoutParams.y = positionY;
                } else {
                    smallLayoutParams.y = screenHeight / 2;
                }
            }

            smallView.setWindowParams(smallLayoutParams);
            wm.addView(smallView, smallLayoutParams);
        }
    }

    public static void showBigWindow(Side side, int smallViewY, int bigViewY,
                                     Context context) {
        DebugConfig.d("test", "createBigWindow smallViewY=" + smallViewY);
        DebugConfig.d("test", "createBigWindow y=" + bigViewY);
        WindowManager wm = getWindowManager(context);
        int screenWidth = SystemUtils.getScreenWidth(context);
        if (bigView == null) {
            bigView = new FloatWindowBigView(side, context);
            if (bigLayoutParams == null) {
                bigLayoutParams = new WindowManager.LayoutParams();
                bigLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                bigLayoutParams.format = PixelFormat.RGBA_8888;
                bigLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                bigLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                bigLayoutParams.width = bigView.width;
                bigLayoutParams.height = bigView.height;
            }
            // The position is recomputed each time a big view is created. On the left side x is 0;
            // otherwise the view sits flush with the right edge, e.g. 1080 - 600 = 480. y
            // subtracts the status bar height and the bigViewY offset from smallViewY, e.g. 800 -
            // 60 - 100 = 640.
            if (side == Side.LEFT) {
                bigLayoutParams.x = 0;
            } else {
                bigLayoutParams.x = screenWidth - bigView.width;
            }
            bigLayoutParams.y = smallViewY - SystemUtils.getStatusBarHeight(context) - bigViewY;
            DebugConfig.d("test", "createBigWindow bigWindowParams.y="
                    + bigLayoutParams.y);
            wm.addView(bigView, bigLayoutParams);
        }
    }

    public static void removeSmallWindow(Context context) {
        if (smallView != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(smallView);
            smallView = null;
            smallLayoutParams = null;
        }
    }

    public static void removeBigWindow(Context context) {
        if (bigView != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(bigView);
            bigView = null;
            bigLayoutParams = null;
        }
    }

    /**
     * The first Context supplied fixes the WindowManager used by all later calls.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
