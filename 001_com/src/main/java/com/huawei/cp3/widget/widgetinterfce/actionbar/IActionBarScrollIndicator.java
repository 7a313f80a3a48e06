package com.huawei.cp3.widget.widgetinterfce.actionbar;

/**
 * Moves the action bar's tab indicator along with a paging view.
 */
public interface IActionBarScrollIndicator {
    /**
     * Same arguments as ViewPager.OnPageChangeListener.onPageScrolled.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Puts the indicator under the selected tab.
     */
    void updateIndicatorPosition();
}
