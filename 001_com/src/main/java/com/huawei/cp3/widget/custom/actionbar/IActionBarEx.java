/*
 * Contract for adding a custom title, start and end icons, an indeterminate progress indicator and
 * a search view to a platform action bar; each method takes the bar it acts on instead of holding
 * one.
 */
package com.huawei.cp3.widget.custom.actionbar;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Action bar extras beyond android.app.ActionBar.
 */
public interface IActionBarEx {
    void setCustomTitle(ActionBar actionBar, View title);

    void setStartIcon(ActionBar actionBar, boolean show, Drawable drawable, View.OnClickListener onClickListener);

    void setEndIcon(ActionBar actionBar, boolean show, Drawable drawable, View.OnClickListener onClickListener);

    void setProgressBarIndeterminateVisibility(ActionBar actionBar, boolean visible);

    void setSearchView(ActionBar actionBar, View searchView);
}
