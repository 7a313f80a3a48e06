/*
 * Runnable posted by FansJsObject.showLogInInterface that hands the prepared login URL to the
 * registered WebNavigator, and is skipped when none is registered.
 */
package com.huawei.gamebox.buoy.sdk.widget;

final class LoginUrlTask implements Runnable {
    private FansJsObject target;
    /**
     * The URL is fixed when the task is posted, while the navigator is read only when the task
     * runs.
     */
    private final String url;

    LoginUrlTask(FansJsObject jsObject, String urls) {
        this.target = jsObject;
        this.url = urls;
    }

    /**
     * 通知回调加载登录地址
     */
    @Override
    public final void run() {
        if (target.mJsCallBack != null) {
            target.mJsCallBack.loadUrl(url);
        }
    }
}
