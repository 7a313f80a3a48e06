/*
 * Keeps one TabView per tab in a horizontal LinearLayout inside the scroll view; addTab, updateTab
 * and the remove methods address that layout by child position, so a caller's tab index must match
 * the child index. setTabSelected marks the views, scrolls the chosen one toward the middle and
 * tells an optional indicator to move. The indicator reads tab centres through getIndicatorPoX,
 * which subtracts the current scroll, and is also refreshed after every layout pass, so it follows
 * size changes.
 */
package com.huawei.cp3.widget.custom.actionbar;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

/**
 * Tab strip of ActionBarExImpl: one view per tab, in tab order, scrolling when the tabs do not fit.
 */
public class ScrollingTabContainerView extends HorizontalScrollView {
    private final LinearLayout mTabLayout;
    private IActionBarScrollIndicator mScrollIndicator;
    /**
     * Child index of the selected tab, -1 for none; only setTabSelected and removeAllTabs change
     * it.
     */
    private int mSelectedTabIndex = -1;

    public ScrollingTabContainerView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // Tabs share the whole width while they fit.
        setFillViewport(true);
        // WRAP_CONTENT width lets the row grow wider than the strip, which is what makes scrolling
        // possible.
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollIndicator(IActionBarScrollIndicator scrollIndicator) {
        mScrollIndicator = scrollIndicator;
    }

    /**
     * Tabs never fold into a drop-down list here; a crowded strip scrolls instead.
     */
    public void setAllowCollapse(boolean allowCollapse) {
    }

    public void addTab(ActionBar.Tab tab, boolean setSelected) {
        addTab(tab, mTabLayout.getChildCount(), setSelected);
    }

    public void addTab(ActionBar.Tab tab, int position, boolean setSelected) {
        TabView tabView = new TabView(getContext(), tab);
        // Weight 1 splits spare width equally between tabs once fill viewport stretches the row;
        // position must lie between 0 and the child count, or addView throws.
        mTabLayout.addView(tabView, position, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Only the new view's state is set; other tabs and mSelectedTabIndex stay as they were, so
        // adding a selected tab does not clear an earlier selection.
        tabView.setSelected(setSelected);
    }

    /**
     * position must name an existing tab, because getChildAt returns null for an index past the
     * end.
     */
    public void updateTab(int position) {
        ((TabView) mTabLayout.getChildAt(position)).update();
    }

    public void removeTabAt(int position) {
        // Tabs after position move down by one.
        mTabLayout.removeViewAt(position);
    }

    public void removeAllTabs() {
        mTabLayout.removeAllViews();
        mSelectedTabIndex = -1;
    }

    /**
     * Marks the tab at position selected (-1 selects none), scrolls it into view and moves the
     * indicator.
     */
    public void setTabSelected(int position) {
        mSelectedTabIndex = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        animateToTab(position);
        if (mScrollIndicator != null) {
            mScrollIndicator.updateIndicatorPosition();
        }
    }

    /**
     * Scrolls so the tab at position sits in the middle of the strip.
     */
    public void animateToTab(int position) {
        View tabView = mTabLayout.getChildAt(position);
        if (tabView != null) {
            // Centres the tab: a 100 px tab at left 500 in a 300 px strip gives 500 - (300 - 100)
            // / 2 = 400. smoothScrollTo clamps to the scroll range, so tabs near either end stop
            // at the edge.
            smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        }
    }

    /**
     * x of the centre of the tab at position as seen in the strip; 0 while the tab is missing or
     * not laid out.
     */
    public float getIndicatorPoX(int position) {
        View tabView = mTabLayout.getChildAt(position);
        if (tabView == null || tabView.getWidth() == 0) {
            return 0f;
        }
        // A tab at left 400, 120 px wide, with the strip scrolled by 100 gives 400 + 60 - 100 =
        // 360, a position within the visible strip rather than within the row.
        return tabView.getLeft() + tabView.getWidth() / 2.0f - getScrollX();
    }

    /**
     * getIndicatorPoX of the selected tab.
     */
    public float getIndicatorPosX() {
        return getIndicatorPoX(mSelectedTabIndex);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can move and resize tabs, so the indicator is refreshed here as well as on
        // selection.
        if (mScrollIndicator != null) {
            mScrollIndicator.updateIndicatorPosition();
        }
    }

    /**
     * Shows the tab's custom view, or else its text and icon; a tap selects the tab.
     */
    private static class TabView extends FrameLayout implements View.OnClickListener {
        private final ActionBar.Tab mTab;

        TabView(Context context, ActionBar.Tab tab) {
            super(context);
            mTab = tab;
            setOnClickListener(this);
            update();
        }

        void update() {
            // Clears the old content first, so update can run repeatedly without stacking views.
            removeAllViews();
            View customView = mTab.getCustomView();
            if (customView != null) {
                // A view can have only one parent, so it is detached from any earlier one, such as
                // a previous TabView, before addView, which would otherwise throw.
                ViewParent parent = customView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(customView);
                }
                addView(customView);
            } else {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(mTab.getText());
                textView.setCompoundDrawablesWithIntrinsicBounds(mTab.getIcon(), null, null, null);
                addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setContentDescription(mTab.getContentDescription());
        }

        @Override
        public void onClick(View view) {
            // Selection goes through the tab, so the action bar's tab listener decides the
            // outcome; this view's selected state changes only through setTabSelected.
            mTab.select();
        }
    }
}
