/*
 * Lets other objects load a URL in a web page or go back.
 */
package com.huawei.gamebox.buoy.sdk.callback;

public interface WebNavigator {
    /**
     * 加载页面
     * @param url 页面地址
     */
    public void loadUrl(String url);

    /**
     * 后退事件
     */
    public void goBack();
}
