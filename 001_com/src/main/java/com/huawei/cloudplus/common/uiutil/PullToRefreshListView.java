/*
 * Adds a header row that cannot be selected, and stores a first visible position that is pushed in
 * from outside rather than read from the list.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView with a pull header above its rows; the owner's scroll listener keeps the first visible
 * position in step.
 */
public class PullToRefreshListView extends ListView {
    private int firstVisibleItem;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addPullHeader(View header) {
        // Null data and isSelectable false keep the header out of item clicks and selection, but
        // it still counts in list positions, so every row moves down by one.
        addHeaderView(header, null, false);
    }

    public final void setFirstVisibleItem(int position) {
        this.firstVisibleItem = position;
    }
}
