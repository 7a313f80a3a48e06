package com.huawei.android.app;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the vendor framework's ActionBarEx (start icon, end icon and custom title on the
 * system action bar). It puts them into a bar of its own set as the action bar's custom view.
 */
public final class ActionBarEx {
    private static final String BAR_TAG = "ActionBarEx";

    private ActionBarEx() {
    }

    public static void setStartIcon(ActionBar actionBar, boolean show, Drawable drawable, View.OnClickListener listener) {
        setIcon(actionBar, 0, show, drawable, listener);
    }

    public static void setEndIcon(ActionBar actionBar, boolean show, Drawable drawable, View.OnClickListener listener) {
        setIcon(actionBar, 2, show, drawable, listener);
    }

    /**
     * null brings the plain title back.
     */
    public static void setCustomTitle(ActionBar actionBar, View customTitle) {
        ViewGroup slot = (ViewGroup) bar(actionBar).getChildAt(1);
        slot.removeAllViews();
        if (customTitle != null) {
            slot.addView(customTitle);
        }
        actionBar.setDisplayShowTitleEnabled(customTitle == null);
    }

    private static void setIcon(ActionBar actionBar, int index, boolean show, Drawable drawable,
            View.OnClickListener listener) {
        ImageView icon = (ImageView) bar(actionBar).getChildAt(index);
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
        icon.setOnClickListener(show ? listener : null);
    }

    /**
     * Start icon, title slot and end icon, made on first use.
     */
    private static ViewGroup bar(ActionBar actionBar) {
        View customView = actionBar.getCustomView();
        if (customView != null && BAR_TAG.equals(customView.getTag())) {
            return (ViewGroup) customView;
        }
        Context context = actionBar.getThemedContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setTag(BAR_TAG);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(new ImageView(context));
        bar.addView(new FrameLayout(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(new ImageView(context));
        bar.getChildAt(0).setVisibility(View.GONE);
        bar.getChildAt(2).setVisibility(View.GONE);
        actionBar.setCustomView(bar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        return bar;
    }
}
