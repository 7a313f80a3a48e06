/*
 * Tabs are added one at a time with a title, the fragment to show and a bundle; setSubTabSelected
 * picks a tab by index.
 */
package com.huawei.cp3.widget.widgetinterfce.subtabwidget;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Row of sub tabs, each showing a fragment in a ViewPager.
 */
public interface ISubTabWidget {
    void addSubTab(CharSequence title, Fragment fragment, Bundle sharedDataBundle,
            boolean addToBackStackWhenFragmentChanges);

    void setSubTabSelected(int index);
}
