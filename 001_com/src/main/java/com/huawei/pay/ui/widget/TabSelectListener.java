/*
 * Callback interface with one method that receives the index of the newly selected tab.
 */
package com.huawei.pay.ui.widget;

public interface TabSelectListener {
    void onTabIndexChanged(int selectedTabIndex);
}
