/*
 * Connects the platform SubTabWidget found in an activity's layout to a ViewPager through a
 * fragment pager adapter, so each added tab gets its own page. Tabs are created by the widget and
 * then handed to the adapter along with their fragment, while selection goes straight to the
 * widget.
 */
package com.huawei.cp3.widget.hw.subtabwidget;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import support.widget.subtab.adapter.SubTabFragmentPagerAdapter;

import com.huawei.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;

import huawei.android.widget.SubTabWidget;

public class SubTabWidgetHw implements ISubTabWidget {

  private final SubTabWidget mSubTabWidget;
  private final SubTabFragmentPagerAdapter mSubTabFragmentPagerAdapter;

  public SubTabWidgetHw(int subTabWidgetId, Activity activity, ViewPager viewPager) {
    // If the id names another kind of view, this cast throws ClassCastException at construction.
    mSubTabWidget = (SubTabWidget) activity.findViewById(subTabWidgetId);
    mSubTabFragmentPagerAdapter = new SubTabFragmentPagerAdapter(activity, viewPager, mSubTabWidget);
  }

  @Override
  public void addSubTab(CharSequence title, Fragment fragment,
      Bundle sharedDataBundle, boolean addToBackStackWhenFragmentChanges) {
    SubTabWidget.SubTab subTab = mSubTabWidget.newSubTab(title);
    // The adapter keeps the pairing of tab and fragment; the shared bundle and back-stack flag
    // pass through untouched.
    mSubTabFragmentPagerAdapter.addTab(subTab, fragment, sharedDataBundle, addToBackStackWhenFragmentChanges);
  }

  @Override
  public void setSubTabSelected(int index){
    mSubTabWidget.setSubTabSelected(index);
  }
}
