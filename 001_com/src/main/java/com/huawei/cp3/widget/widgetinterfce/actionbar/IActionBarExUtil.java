/*
 * Contract that gives vendor-specific action bar calls a single entry point; each method takes the
 * action bar or activity it acts on rather than holding one.
 */
package com.huawei.cp3.widget.widgetinterfce.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Action bar extras (start and end icons, custom title) that only the vendor framework offers.
 */
public interface IActionBarExUtil {
    /**
     * Takes both the bar and its activity and leaves the implementation to choose the source of
     * the returned bar.
     */
    ActionBar getActionBar(ActionBar actionBar, Activity activity);

    void setStartIcon(ActionBar actionBar, boolean show, Drawable drawable, View.OnClickListener listener);

    void setEndIcon(ActionBar actionBar, boolean show, Drawable drawable, View.OnClickListener listener);

    void setCustomTitle(ActionBar actionBar, View customTitle);

    /**
     * Unlike the other setters, this one acts on the activity, not on an action bar.
     */
    void setProgressBarIndeterminateVisibility(Activity activity, boolean visible);

    /**
     * May be null when the action bar has no tab indicator to move.
     */
    IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar);

    void setSearchView(ActionBar actionBar, View searchView);
}
