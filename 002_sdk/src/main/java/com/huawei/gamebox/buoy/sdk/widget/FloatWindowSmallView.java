/*
 * Small draggable floating ball. ACTION_DOWN records where a gesture starts, and ACTION_MOVE moves
 * the window with the finger through WindowManager. ACTION_UP treats a short gesture as a tap and
 * opens the big window; otherwise it snaps the ball to the left or right screen edge and saves the
 * position in DeviceSession. setWindowParams must be called with the window's layout params before
 * any drag, since the touch handler writes into them. Y values written to the params exclude the
 * status bar height.
 */
package com.huawei.gamebox.buoy.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.gamebox.buoy.sdk.api.AnalyticsHelper;
import com.huawei.gamebox.buoy.sdk.core.FloatWindowManager;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.ResourceUtils;
import com.huawei.gamebox.buoy.sdk.core.device.Side;
import com.huawei.gamebox.buoy.sdk.core.device.SystemUtils;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

public class FloatWindowSmallView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public int viewHeight;

    /**
     * Screen size and center are read once in the constructor and are not refreshed afterwards.
     */
    private int screenWidth;

    private int screenHeight;

    private WindowManager windowManager;

    /**
     * 悬浮球窗口的布局参数
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Latest touch point, with the status bar removed from Y; on ACTION_UP it is compared with the
     * down point to tell a tap from a drag.
     */
    private float lastRawX;
    private float lastRawY;

    /**
     * 记录手指按下时在屏幕上的X坐标。
     */
    private float downRawX;

    /**
     * 记录手指按下时在屏幕上的Y坐标（已减去状态栏高度）。
     */
    private float downOffsetY;

    /**
     * 记录手指按下时距离悬浮球 X 边缘的距离
     */
    private float touchOffsetX;

    /**
     * 记录手指按下时距离悬浮球 Y 边缘的距离
     */
    private float touchOffsetY;

    /**
     * 记录屏幕中心的X坐标。
     */
    private float centerX;

    /**
     * 记录屏幕中心的Y坐标。
     */
    private float centerY;

    /**
     * 小悬浮窗的构造函数，会在内部调用父类的构造函数并加载预先定义好的布局。
     *
     * @param context
     *          可用于加载布局文件
     */
    public FloatWindowSmallView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "buoy_window_small"), this);
        View view = findViewById(ResourceUtils.getViewId(context, "small_window_layout"));
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        screenHeight = SystemUtils.getScreenHeight(context);
        screenWidth = SystemUtils.getScreenWidth(context);
        final float baseWidth = 2.0f;
        float usableHeight = screenHeight - SystemUtils.getStatusBarHeight(getContext());
        centerX = screenWidth / baseWidth;
        // centerY is the middle of the area below the status bar in full-screen coordinates: a
        // 1920 screen with a 60 status bar gives 930 + 60 = 990. Only centerX feeds a decision
        // here.
        centerY = usableHeight / baseWidth + SystemUtils.getStatusBarHeight(getContext());
        SystemUtils.getStatusBarHeight(getContext());
    }

    /**
     * 点击小悬浮窗时，按所在的半边屏幕显示大悬浮窗，并移除小悬浮窗
     */
    private synchronized void snapToEdge(int x, int y, int upMoveY) {
        if (x <= centerX) {
            FloatWindowManager.showBigWindow(Side.LEFT, y, upMoveY, getContext());
        } else {
            FloatWindowManager.showBigWindow(Side.RIGHT, y, upMoveY, getContext());
        }
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        analyticsHelper.onEvent(getContext(), AnalyticsHelper.sdkVersion, AnalyticsHelper.sdkSubVersion);

        FloatWindowManager.removeSmallWindow(getContext());
    }

    private void updateLayout(View view, ViewGroup.LayoutParams paramsParam) {
        try {
            // Exceptions from updateViewLayout, such as when the view is not attached to the
            // window manager, are swallowed so a touch never crashes the host.
            windowManager.updateViewLayout(view, paramsParam);
        } catch (Exception ex) {
            // no need todo anything
        }
    }

    /**
     * 设置悬浮球所在的屏幕坐标值
     *
     * @param params p层窗口的坐标值
     */
    public final void setWindowParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getContext() == null) {
            // Every event is consumed so that this view receives the whole gesture.
            return true;
        }
        float upMoveY;
        float upMoveX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时，记录必要数据，纵坐标的值都需要减去状态栏高度
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downOffsetY = event.getRawY() - SystemUtils.getStatusBarHeight(getContext());

                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - SystemUtils.getStatusBarHeight(getContext());
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - SystemUtils.getStatusBarHeight(getContext());
                // 悬浮窗跟随手指移动
                layoutParams.x = (int) (this.lastRawX - this.touchOffsetX);
                layoutParams.y = (int) (this.lastRawY - this.touchOffsetY);
                updateLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，坐标没有变化，说明这是一次点击事件，自动弹出大窗口
                if (Math.abs(downRawX - lastRawX) <= 5.0f && Math.abs(downOffsetY - lastRawY) <= 5.0f) {
                    snapToEdge((int) event.getRawX(), (int) event.getRawY(), (int) event.getY());
                } else {
                    upMoveX = event.getRawX();
                    upMoveY = event.getRawY();

                    float moveY = event.getY();
                    DebugConfig.d("test", "updateViewPosition screenW=" + screenWidth + "         screenH="
                            + screenHeight);
                    DebugConfig.d("test", "updateViewPosition centerX=" + centerX + "         centerY=" + centerY);
                    DebugConfig.d("test", "updateViewPosition upX=" + upMoveX + "         upY=" + upMoveY + "          y="
                            + moveY);
                    DebugConfig.d("test",
                            "updateViewPosition getStatusBarHeight=" + SystemUtils.getStatusBarHeight(getContext()));
                    // 抬起坐标不高于状态栏，横向贴边
                    if (upMoveY < SystemUtils.getStatusBarHeight(getContext())) {
                        upMoveY = SystemUtils.getStatusBarHeight(getContext());
                    }
                    // x in (0, centerX] snaps to 0 and x in (centerX, screenWidth) snaps to
                    // screenWidth; any other value falls to 0. With a width of 1080, a release at
                    // 700 snaps to 1080.
                    if (upMoveX > 0 && upMoveX <= centerX) {
                        upMoveX = 0;
                    } else if (upMoveX > centerX && upMoveX < screenWidth) {
                        upMoveX = screenWidth;
                    } else {
                        upMoveX = 0;
                    }
                    layoutParams.x = (int) upMoveX;
                    // The finger's offset inside the ball is subtracted so that the ball's top
                    // lands at the release height: raw y 800, status bar 60 and offset 30 give y
                    // 710.
                    layoutParams.y = (int) upMoveY - SystemUtils.getStatusBarHeight(getContext()) - (int) moveY;
                    DeviceSession deviceSession = DeviceSession.getInstance(getContext());
                    // The snapped coordinates are stored in DeviceSession.
                    deviceSession.setPositionX(layoutParams.x);
                    deviceSession.setPositionY(layoutParams.y);
                    DebugConfig.d("test", "updateViewPosition mParams.x=" + layoutParams.x
                            + "         mParams.y=" + layoutParams.y);
                    updateLayout(this, layoutParams);
                }
                break;
            default:
                break;
        }
        return true;
    }

}
