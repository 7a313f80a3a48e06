/*
 * Runnable posted by BuoyJsObject.refresh that calls loadUrl(null) on the registered WebNavigator,
 * and does nothing when none is registered.
 */
package com.huawei.gamebox.buoy.sdk.widget;

final class RefreshTask implements Runnable {
    private BuoyJsObject target;

    RefreshTask(BuoyJsObject jsObject) {
        this.target = jsObject;
    }

    /**
     * 通知回调刷新页面
     */
    @Override
    public final void run() {
        if (target.mJsCallBack != null) {
            target.mJsCallBack.loadUrl(null);
        }
    }
}
