/*
 * Callback that receives the tab view a user clicked in the tab bar.
 */
package com.huawei.gamebox.buoy.sdk.callback;

import android.view.View;

public interface TabClickListener {
    /**
     * 标签点击事件处理
     * @param view 点击事件发生的view
     */
    public void onTabClick(View view);
}
