/*
 * Callback run when the web page screen should be left.
 */
package com.huawei.gamebox.buoy.sdk.callback;

public interface BackListener {
    /**
     * 退出事件处理
     */
    public void onBack();
}
