/*
 * Do-nothing action bar helper, handed out by the fallback builder through a shared INSTANCE:
 * every setter ignores its arguments, getActionBar echoes the bar it receives and
 * getScrollIndicator returns null. Code written against the helper interface therefore runs
 * unchanged, but start and end icons, custom titles and the progress indicator simply do not
 * appear.
 */
package com.huawei.cp3.widget.hw.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

public class DefaultActionBarExUtilHw implements IActionBarExUtil {
    public static final DefaultActionBarExUtilHw INSTANCE = new DefaultActionBarExUtilHw();

    @Override
    public ActionBar getActionBar(ActionBar actionBar, Activity activity){
        return actionBar;
    }

    @Override
    public void setStartIcon(ActionBar actionBar, boolean show, Drawable drawable, android.view.View.OnClickListener listener){
    }

    @Override
    public void setEndIcon(ActionBar actionBar, boolean show, Drawable drawable, android.view.View.OnClickListener listener){
    }

    @Override
    public void setCustomTitle(ActionBar actionBar, View customTitle){
    }

    @Override
    public void setProgressBarIndeterminateVisibility(Activity activity, boolean visible){
    }

    @Override
    public IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar){
        return null;
    }

    @Override
    public void setSearchView(ActionBar actionBar, View searchView) {

    }
}
