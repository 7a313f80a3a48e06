package support.widget.subtab.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import huawei.android.widget.SubTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor support library's SubTabFragmentPagerAdapter: one fragment per sub tab
 * as pages of a ViewPager, with tab and page kept in step.
 */
public class SubTabFragmentPagerAdapter extends PagerAdapter
        implements SubTabWidget.SubTabListener, ViewPager.OnPageChangeListener {
    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;
    private final SubTabWidget subTabWidget;
    private final List<SubTabWidget.SubTab> subTabs = new ArrayList<SubTabWidget.SubTab>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public SubTabFragmentPagerAdapter(Activity activity, ViewPager viewPager, SubTabWidget subTabWidget) {
        this.fragmentManager = activity.getFragmentManager();
        this.viewPager = viewPager;
        this.subTabWidget = subTabWidget;
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * sharedDataBundle becomes the fragment's arguments unless it has some. Pages are not put on
     * the back stack here, whatever addToBackStack says.
     */
    public void addTab(SubTabWidget.SubTab subTab, Fragment fragment, Bundle sharedDataBundle, boolean addToBackStack) {
        if (sharedDataBundle != null && fragment.getArguments() == null) {
            fragment.setArguments(sharedDataBundle);
        }
        subTab.setSubTabListener(this);
        subTabs.add(subTab);
        fragments.add(fragment);
        notifyDataSetChanged();
        subTabWidget.addSubTab(subTab, subTabs.size() == 1);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Pages stay attached for the pager's life.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void onSubTabSelected(SubTabWidget.SubTab subTab) {
        viewPager.setCurrentItem(subTabs.indexOf(subTab));
    }

    @Override
    public void onPageSelected(int position) {
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
