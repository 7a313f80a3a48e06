/*
 * Action bar helper used through a single shared INSTANCE. It passes icon and title calls straight
 * to the platform ActionBarEx API and the progress call to the activity. getActionBar returns the
 * bar it was given, getScrollIndicator gives null and setSearchView does nothing, so callers get
 * no extra behaviour from those three.
 */
package com.huawei.cp3.widget.hw.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.android.app.ActionBarEx;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

public class ActionBarExUtilHw implements IActionBarExUtil {
    public static final ActionBarExUtilHw INSTANCE = new ActionBarExUtilHw();

    @Override
    public ActionBar getActionBar(ActionBar actionBar, Activity activity){
        return actionBar;
    }

    @Override
    public void setStartIcon(ActionBar actionBar, boolean show, Drawable drawable, android.view.View.OnClickListener listener) {
        // Visibility, drawable and click listener go to the platform in one call, so showing an
        // icon and wiring its click happen together.
        ActionBarEx.setStartIcon(actionBar,show,drawable,listener);
    }

    @Override
    public void setEndIcon(ActionBar actionBar, boolean show, Drawable drawable, android.view.View.OnClickListener listener) {
        ActionBarEx.setEndIcon(actionBar,show,drawable,listener);
    }

    @Override
    public void setCustomTitle(ActionBar actionBar, View customTitle) {
        ActionBarEx.setCustomTitle(actionBar,customTitle);
    }

    @Override
    public void setProgressBarIndeterminateVisibility(Activity activity, boolean visible) {
        activity.setProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar){
        return null;
    }

    @Override
    public void setSearchView(ActionBar actionBar, View searchView) {

    }
}
