/*
 * Runnable posted by BuoyJsObject.goBack that asks the registered WebNavigator to go back, and
 * does nothing when none is registered.
 */
package com.huawei.gamebox.buoy.sdk.widget;

final class GoBackTask implements Runnable {
    private BuoyJsObject target;

    GoBackTask(BuoyJsObject jsObject) {
        this.target = jsObject;
    }

    /**
     * 通知回调返回
     */
    @Override
    public final void run() {
        if (target.mJsCallBack != null) {
            target.mJsCallBack.goBack();
        }
    }
}
