/*
 * Declares two methods: one takes a view and an int, the other maps an int to an int.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

public interface ViewLayoutHelper {
    void bindView(View view, int i);

    int measureSpan(int i);
}
