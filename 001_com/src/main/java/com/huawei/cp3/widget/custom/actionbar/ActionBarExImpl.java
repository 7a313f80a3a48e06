/*
 * Wraps a platform ActionBar behind the IActionBarEx interface and emulates the bar's title,
 * display options, navigation modes and tabs. When ActionBarPolicyEx.IsEMUIVersion3 is set, many
 * calls are forwarded to the wrapped ActionBar or to ActionBarEx. Otherwise the class inflates its
 * own layout as the bar's custom view and keeps title, options and tab state in its own fields. On
 * that path, mTabs, mSelectedTab and the ScrollingTabContainerView mTabScrollView are shared state
 * that addTab, removeTabAt, selectTab and setNavigationMode keep in step, and each TabImpl in
 * mTabs uses its list index as its position. The constructor runs init, which looks up the views
 * that later calls depend on; the IActionBarScrollIndicator callbacks move the indicator image
 * under the tabs.
 */
package com.huawei.cp3.widget.custom.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.huawei.android.app.ActionBarEx;
import com.huawei.cp3.R;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @see ActionBarPolicyEx
 */
public class ActionBarExImpl extends ActionBar implements IActionBarEx,
        IActionBarScrollIndicator {

    public static final int DISPLAY_DEFAULT = 0;
    /**
     * Extra display flag with value 32, one bit above the platform's DISPLAY_* flags. When it is
     * set, the title TextView may wrap onto two lines instead of one.
     */
    public static final int DISPLAY_TITLE_MULTIPLE_LINES = 32;
    /**
     * Bits whose change makes setActionViewDisplayOptions touch the views. With the platform
     * values 1, 2, 4, 8 and 16 plus 32, the mask is 63, so a change outside these bits only
     * updates mDisplayOptions.
     */
    private static final int DISPLAY_RELAYOUT_MASK = ActionBar.DISPLAY_SHOW_HOME
            | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP
            | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM
            | DISPLAY_TITLE_MULTIPLE_LINES;
    private static final int INVALID_POSITION = -1;
    /**
     * Package-private so that TabImpl can resolve string, text and drawable resources through the
     * owning bar.
     */
    Context mContext;
    private Activity mActivity;
    private CharSequence mTitle;
    private CharSequence mSubtitle;
    private LinearLayout mCustomTitleView;
    private RelativeLayout mNormalTitleView;
    private TextView mTitleView;

    private View mTitleLayout;

    private ActionBar mActionBar;
    private View mActionBarView;
    private View mActionBarTabsContainer;
    private FrameLayout mTabsFrameLayout;
    private ImageView mTabsIndicatorView;
    private ProgressBar mProgressBarIndeterminate;

    private int mNavigationMode;
    /**
     * -1 means no options have been applied yet. The first setActionViewDisplayOptions call then
     * treats every bit as changed, and setTitle reads every flag as set, DISPLAY_SHOW_TITLE
     * included.
     */
    private int mDisplayOptions = -1;

    private ImageView mStartImageView;
    private ImageView mEndImageView;
    /**
     * True only while a tab scroller is attached through setEmbeddedTabView, unlike
     * mHasEmbeddedTabs, which records the requested mode. hasEmbeddedTabs reports this field.
     */
    private boolean mIncludeTabs;
    private boolean mHasEmbeddedTabs;

    /**
     * Tabs in display order; configureTab and removeTabAt renumber them so that each tab's
     * position equals its index.
     */
    private ArrayList<TabImpl> mTabs = new ArrayList<TabImpl>();

    ScrollingTabContainerView mTabScrollView;
    private TabImpl mSelectedTab;
    /**
     * Tab position to restore when tab navigation becomes active again. selectTab stores it
     * outside tab mode, and setNavigationMode stores it when leaving tabs.
     */
    private int mSavedTabPosition = INVALID_POSITION;

    public ActionBarExImpl(ActionBar actionBar, Activity activity) {
        // Both arguments are dereferenced straight away (getWindow here, and by the bar calls in
        // init), so a null would otherwise fail later with a less direct error.
        if (actionBar == null || activity == null) {
            throw new IllegalStateException(getClass().getSimpleName()
                    + "activity && actionbar can not be null! ");
        }

        this.mActionBar = actionBar;
        this.mActivity = activity;
        View decorView = activity.getWindow().getDecorView();

        // The decor view's context is used for every view created here, such as the tab scroller
        // and tab custom views inflated by TabImpl.
        mContext = decorView.getContext();
        init(decorView);
    }

    /**
     * Deselects first, while mSelectedTab is still set, so that in tab mode its listener gets
     * onTabUnselected before the list is emptied. It also drops any saved position, so a later
     * switch back to tabs restores nothing.
     */
    private void cleanupTabs() {
        if (mSelectedTab != null) {
            selectTab(null);
        }
        mTabs.clear();
        if (mTabScrollView != null) {
            mTabScrollView.removeAllTabs();
        }
        mSavedTabPosition = INVALID_POSITION;
    }

    /**
     * Inserts the tab into mTabs and renumbers the tabs after it. For example, inserting at 1 into
     * [A, B] gives [A, new, B], and B's position becomes 2. The cast assumes the tab came from
     * newTab on this path.
     */
    private void configureTab(Tab tab, int position) {
        final TabImpl tabi = (TabImpl) tab;
        final TabListener callback = tabi.getCallback();

        // Every tab needs a listener because selectTab calls the callbacks without null checks.
        if (callback == null) {
            throw new IllegalStateException(
                    "Action Bar Tab must have a Callback");
        }

        tabi.setPosition(position);
        mTabs.add(position, tabi);

        final int count = mTabs.size();
        for (int i = position + 1; i < count; i++) {
            mTabs.get(i).setPosition(i);
        }
    }

    /**
     * Creates the tab scroller lazily, on the first addTab or when entering tab navigation, and
     * registers this object as its scroll indicator.
     */
    private void ensureTabsExist() {
        if (mTabScrollView == null) {
            final ScrollingTabContainerView tabScroller = new ScrollingTabContainerView(
                    mContext);
            tabScroller.setScrollIndicator(this);

            // With embedded tabs, setEmbeddedTabView attaches the scroller. It adds the scroller
            // to mTabsFrameLayout only if the bar is already in tab navigation mode.
            if (mHasEmbeddedTabs) {
                tabScroller.setVisibility(View.VISIBLE);
                setEmbeddedTabView(tabScroller);
            } else {
                if (getNavigationMode() == NAVIGATION_MODE_TABS) {
                    tabScroller.setVisibility(View.VISIBLE);
                    if (null != mActionBarTabsContainer) {
                        mActionBarTabsContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    tabScroller.setVisibility(View.GONE);
                    if (null != mActionBarTabsContainer) {
                        mActionBarTabsContainer.setVisibility(View.GONE);
                    }
                }
            }
            mTabScrollView = tabScroller;
        }
    }

    /**
     * Called only from the constructor. On the custom path it caches every view that the setters
     * later touch; when IsEMUIVersion3 is set, those fields stay null, and the null checks
     * elsewhere rely on that.
     */
    private void init(View decorView) {
        if (mActionBar == null || mActivity == null) {
            throw new IllegalStateException(
                    getClass().getSimpleName()
                            + " can only be used "
                            + "with a compatible window decor layout");
        }
        mContext = decorView.getContext();
        mNavigationMode = NAVIGATION_MODE_STANDARD;

        if (!ActionBarPolicyEx.IsEMUIVersion3) {
            // inflate the custom action bar layout
            mActionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            // The activity title is captured now but shown only once display options with
            // DISPLAY_SHOW_TITLE are applied, through initTitle.
            mTitle = mActivity.getTitle();
            mActionBar.setCustomView(R.layout.cp3_actionbar_home);
            mActionBarView = mActionBar.getCustomView();

            mTitleLayout = mActionBarView
                    .findViewById(R.id.actionbar_title_layout);
            mNormalTitleView = (RelativeLayout) mTitleLayout
                    .findViewById(R.id.actionbar_title_view);
            mTitleView = (TextView) mNormalTitleView
                    .findViewById(R.id.actionbar_title);
            mCustomTitleView = (LinearLayout) mTitleLayout
                    .findViewById(R.id.actionbar_custom_title);
            mStartImageView = (ImageView) mTitleLayout
                    .findViewById(android.R.id.icon1);
            mEndImageView = (ImageView) mTitleLayout
                    .findViewById(android.R.id.icon2);

            mActionBarTabsContainer = mActionBarView
                    .findViewById(R.id.actionbar_tabs_container);
            mTabsFrameLayout = (FrameLayout) mActionBarTabsContainer
                    .findViewById(R.id.actionbar_tabs_framelayout);
            mTabsIndicatorView = (ImageView) mActionBarTabsContainer
                    .findViewById(R.id.actionbar_tabs_indicator);

            mProgressBarIndeterminate = (ProgressBar) mActionBarView
                    .findViewById(R.id.actionbar_progress_indeterminate);
        }

        // Runs while mTabScrollView is still null, so setEmbeddedTabView(null) leaves mIncludeTabs
        // false until a scroller is created.
        setHasEmbeddedTabs(true);
        // Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey field to false
        // on the instance for this activity. If the field is missing or inaccessible, the
        // exception is logged and construction continues.
        try {
            ViewConfiguration cfg = ViewConfiguration.get(mActivity);
            Field sHasPermanentMenuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            sHasPermanentMenuKey.setAccessible(true);
            sHasPermanentMenuKey.setBoolean(cfg, false);
        } catch (NoSuchFieldException e) {
            Log.e("ViewPager", "get field sHasPermanentMenuKey failed!");
        } catch (IllegalAccessException e) {
            Log.e("ViewPager", "get field sHasPermanentMenuKey failed!");
        } catch (IllegalArgumentException e) {
            Log.e("ViewPager", "get field sHasPermanentMenuKey failed!");
        }
    }

    /**
     * Hides the whole title block when both title and subtitle are empty. Otherwise it reapplies
     * both through the setters, and setTitle then recomputes visibility. This is only reached on
     * the custom path, where init has looked up mTitleLayout.
     */
    private void initTitle() {
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle)) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);

            setTitle(mTitle);
            setSubtitle(mSubtitle);
        }
    }

    /**
     * Applies only the flags that changed, found by XOR with the previous options. For example,
     * old 8 (show title) and new 12 (plus home-as-up) give 4, so only the home-as-up branch runs.
     * On the first call, flagsChanged is -1, so every branch below runs.
     */
    private void setActionViewDisplayOptions(int options) {
        final int oldOptions = mDisplayOptions;
        final int flagsChanged = oldOptions == -1 ? -1 : oldOptions ^ options;
        mDisplayOptions = options;

        if ((flagsChanged & DISPLAY_RELAYOUT_MASK) != 0) {
            final boolean homeAsUp = (options & DISPLAY_HOME_AS_UP) != 0;

            if ((flagsChanged & DISPLAY_HOME_AS_UP) != 0) {
                // Turning home-as-up on also enables the home button; turning it off leaves the
                // button's enabled state alone.
                if (homeAsUp) {
                    setHomeButtonEnabled(true);
                }
            }

            if ((flagsChanged & DISPLAY_SHOW_TITLE) != 0) {
                if ((options & DISPLAY_SHOW_TITLE) != 0) {
                    initTitle();
                } else {
                    if (null != mTitleLayout) {
                        mTitleLayout.setVisibility(View.GONE);
                    }
                }
            }

            if (null != mTitleLayout) {
                // The title line limit changes only when bit 32 flips. Clearing bit 32 returns the
                // title to a single line.
                if ((flagsChanged & DISPLAY_TITLE_MULTIPLE_LINES) != 0) {
                    if ((options & DISPLAY_TITLE_MULTIPLE_LINES) != 0) {
                        mTitleView.setSingleLine(false);
                        mTitleView.setMaxLines(2);
                    } else {
                        mTitleView.setMaxLines(1);
                        mTitleView.setSingleLine(true);
                    }
                }
            }
        }
    }

    /**
     * Tears down what the old mode showed and then lets setMode reveal what the new mode needs.
     * Calling it with the current mode does nothing.
     */
    private void setActionViewNavigationMode(int mode) {
        final int oldMode = mNavigationMode;
        if (mode != oldMode) {
            switch (oldMode) {
            case NAVIGATION_MODE_LIST:
                break;
            // Leaving standard mode hides the title block and clears both texts, so a later
            // initTitle sees them as empty.
            case NAVIGATION_MODE_STANDARD:
                if (null != mTitleLayout) {
                    mTitleLayout.setVisibility(View.GONE);
                }
                mTitle = null;
                mSubtitle = null;
                break;
            case NAVIGATION_MODE_TABS:
                // The tab views are hidden here only while a scroller is attached (mIncludeTabs).
                if (mTabScrollView != null && mIncludeTabs) {
                    mTabScrollView.setVisibility(View.GONE);
                }

                if (null != mActionBarTabsContainer && mIncludeTabs) {
                    mActionBarTabsContainer.setVisibility(View.GONE);
                }
                break;
            }
            // mNavigationMode is updated after setMode, but setMode only uses its argument, so
            // this order does not change which views are shown.
            setMode(mode);
            mNavigationMode = mode;
        }
    }

    /**
     * Records the embedded-tab choice, attaches or detaches the current scroller, and then syncs
     * the scroller and its container with whether tab navigation is active.
     */
    private void setHasEmbeddedTabs(boolean hasEmbeddedTabs) {
        mHasEmbeddedTabs = hasEmbeddedTabs;
        if (!mHasEmbeddedTabs) {
            setEmbeddedTabView(null);
        } else {
            setEmbeddedTabView(mTabScrollView);
        }
        final boolean isInTabMode = getNavigationMode() == NAVIGATION_MODE_TABS;
        if (mTabScrollView != null) {
            if (isInTabMode) {
                mTabScrollView.setVisibility(View.VISIBLE);
                if (null != mActionBarTabsContainer) {
                    mActionBarTabsContainer.setVisibility(View.VISIBLE);
                }
            } else {
                mTabScrollView.setVisibility(View.GONE);

                if (null != mActionBarTabsContainer) {
                    mActionBarTabsContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only tab mode needs a view revealed here. Other modes show nothing extra.
     */
    private void setMode(int mode) {
        switch (mode) {
        case NAVIGATION_MODE_TABS:
            if (null != mActionBarTabsContainer && mIncludeTabs) {
                mActionBarTabsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        // On the custom path, menu visibility listeners are not registered anywhere;
        // removeOnMenuVisibilityListener still forwards to the platform bar.
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.addOnMenuVisibilityListener(listener);
        } else {
            // do nothing
        }
    }

    public void addTab(Tab tab) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.addTab(tab);
        } else {
            // On the custom path, a tab is selected automatically only if it is the first one
            // added.
            addTab(tab, mTabs.isEmpty());
        }
    }

    public void addTab(Tab tab, int position) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.addTab(tab, position);

        } else {
            addTab(tab, position, mTabs.isEmpty());
        }
    }

    /**
     * The order matters: the scroller must exist before it takes the tab, and configureTab must
     * set the tab's position before selectTab reads it for setTabSelected.
     */
    public void addTab(Tab tab, int position, boolean setSelected) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.addTab(tab, position, setSelected);

        } else {
            ensureTabsExist();
            mTabScrollView.addTab(tab, position, setSelected);
            configureTab(tab, position);
            if (setSelected) {
                selectTab(tab);
            }
        }
    }

    /**
     * Appends at the end: mTabs.size() before insertion is the new tab's index.
     */
    public void addTab(Tab tab, boolean setSelected) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.addTab(tab, setSelected);
        } else {
            ensureTabsExist();
            mTabScrollView.addTab(tab, setSelected);
            configureTab(tab, mTabs.size());
            if (setSelected) {
                selectTab(tab);
            }
        }
    }

    public View getCustomView() {
        return mActionBar.getCustomView();
    }

    /**
     * On the custom path this can return -1 before any options have been applied.
     */
    public int getDisplayOptions() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            return mActionBar.getDisplayOptions();
        } else {
            return mDisplayOptions;
        }
    }

    public int getHeight() {
        return mActionBar.getHeight();
    }

    public int getNavigationItemCount() {
        int itemCount = 0;
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            itemCount = mActionBar.getNavigationItemCount();
        } else {
            // List navigation is not emulated, so its count comes from the platform bar; tab mode
            // counts the emulated tabs.
            switch (getNavigationMode()) {
            case NAVIGATION_MODE_LIST:
                itemCount = mActionBar.getNavigationItemCount();
                break;
            case NAVIGATION_MODE_STANDARD:
                itemCount = 0; // no navigation item
                break;
            case NAVIGATION_MODE_TABS:
                itemCount = mTabs.size();
                break;
            }
        }
        return itemCount;
    }

    public int getNavigationMode() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            return mActionBar.getNavigationMode();
        } else {
            return mNavigationMode;
        }
    }

    /**
     * Returns -1 in standard mode, or in tab mode when no tab is selected. In tab mode the
     * selected tab's stored position is its index in mTabs.
     */
    public int getSelectedNavigationIndex() {
        int selectedItemIndex = INVALID_POSITION;
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            selectedItemIndex = mActionBar.getSelectedNavigationIndex();
        } else {
            switch (getNavigationMode()) {
            case NAVIGATION_MODE_LIST:
                selectedItemIndex = mActionBar.getSelectedNavigationIndex();
                break;
            case NAVIGATION_MODE_STANDARD:
                selectedItemIndex = INVALID_POSITION;
                break;
            case NAVIGATION_MODE_TABS:
                selectedItemIndex = mSelectedTab != null ? mSelectedTab.getPosition()
                        : INVALID_POSITION;
                break;
            }
        }

        return selectedItemIndex;
    }

    public Tab getSelectedTab() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            return mActionBar.getSelectedTab();
        } else {
            return mSelectedTab;
        }
    }

    public CharSequence getSubtitle() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            return mActionBar.getSubtitle();
        } else {
            return mSubtitle;
        }
    }

    public Tab getTabAt(int index) {
        Tab tab = null;
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            tab = mActionBar.getTabAt(index);
        } else {
            // Reads mTabs directly, so an index outside 0 to size-1 throws
            // IndexOutOfBoundsException, as ArrayList does.
            return mTabs.get(index);
        }

        return tab;
    }

    public int getTabCount() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            return mActionBar.getTabCount();
        } else {
            return mTabs.size();
        }
    }

    public CharSequence getTitle() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            return mActionBar.getTitle();
        } else {
            return mTitle;
        }
    }

    /**
     * Reports whether a scroller is currently attached (mIncludeTabs), not the value passed to
     * setHasEmbeddedTabs.
     */
    public boolean hasEmbeddedTabs() {
        return mIncludeTabs;
    }

    public void hide() {
        mActionBar.hide();
    }

    public boolean isShowing() {
        return mActionBar.isShowing();
    }

    /**
     * Tabs created here must be passed back to the same path, because the custom path casts tabs
     * to TabImpl in configureTab and selectTab.
     */
    public Tab newTab() {
        boolean useSystem = ActionBarPolicyEx.IsEMUIVersion3;
        Tab tab = useSystem ? mActionBar.newTab() : new TabImpl(this);
        return tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        if (mTabsIndicatorView == null || mTabScrollView == null) {
            return;
        }
        final int TabCount = getTabCount();
        if ((positionOffset <= 1 && positionOffset >= 0 && position < TabCount - 1)
                || (position == TabCount - 1
                        && positionOffset == 0 && positionOffsetPixels == 0)) {
            // Example: with 3 tabs, getIndicatorPoX(0) = 180, positionOffsetPixels = 540 and an
            // indicator 40 wide, the new x is 180 + 540 / 3 - 20 = 340.
            final float tabPosX = mTabScrollView.getIndicatorPoX(position);
            float indicatorPosX = tabPosX;
            if (0 != TabCount) {
                indicatorPosX = indicatorPosX + positionOffsetPixels
                        / (float) TabCount
                        - mTabsIndicatorView.getWidth() / 2.0f;
            } else {
                indicatorPosX = indicatorPosX + positionOffsetPixels / 3.0f
                        - mTabsIndicatorView.getWidth() / 2.0f;
            }
            // The indicator moves only when both the tab's x and the computed x are positive;
            // otherwise it keeps its previous x.
            if (indicatorPosX > 0 && tabPosX > 0) {
                mTabsIndicatorView.setX(indicatorPosX);
            }
        }
    }

    public void removeAllTabs() {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.removeAllTabs();
        } else {
            cleanupTabs();
        }
    }

    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        mActionBar.removeOnMenuVisibilityListener(listener);
    }

    public void removeTab(Tab tab) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.removeTab(tab);
        } else {
            // Uses the position stored on the tab, which configureTab set when the tab was added.
            removeTabAt(tab.getPosition());
        }
    }

    public void removeTabAt(int position) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.removeTabAt(position);
        } else {
            if (mTabScrollView == null) {
                return;
            }

            // The selected position is read before removal, because removing and renumbering would
            // change the selected tab's position. If nothing is selected, the saved position
            // stands in for it.
            final int selectedTabPosition = mSelectedTab != null ? mSelectedTab
                    .getPosition() : mSavedTabPosition;
            mTabScrollView.removeTabAt(position);
            final TabImpl removedTab = mTabs.remove(position);
            if (removedTab != null) {
                // Marks the removed tab as detached, so its setters stop asking the scroller to
                // refresh it.
                removedTab.setPosition(INVALID_POSITION);
            }
            final int newTabCount = mTabs.size();
            for (int i = position; i < newTabCount; i++) {
                mTabs.get(i).setPosition(i);
            }

            // If the removed tab was selected, selection moves to the tab before it, or to the
            // first tab. Example: removing index 1 from [A, B, C] with B selected leaves [A, C]
            // and selects A; removing the last tab selects nothing.
            if (selectedTabPosition == position) {
                selectTab(mTabs.isEmpty() ? null : mTabs.get(Math.max(0,
                        position - 1)));
            }
        }
    }

    /**
     * In tab mode, the tab listeners run inside one FragmentTransaction that is kept off the back
     * stack. Outside tab mode, only the tab's position is remembered, for setNavigationMode to
     * restore later.
     */
    public void selectTab(Tab tab) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.selectTab(tab);
        } else {
            if (getNavigationMode() == NAVIGATION_MODE_TABS
                && mActivity != null) {
                final FragmentTransaction trans = mActivity.getFragmentManager()
                        .beginTransaction().disallowAddToBackStack();
                // Selecting the current tab again calls onTabReselected and scrolls back to it.
                // When both are null, nothing happens.
                if (mSelectedTab == tab) {
                    if (mSelectedTab != null) {
                        mSelectedTab.getCallback().onTabReselected(mSelectedTab, trans);
                        if (null != tab && null != mTabScrollView) {
                            mTabScrollView.animateToTab(tab.getPosition());
                        }
                    }
                } else {
                    // The scroller is updated before the callbacks. The old tab gets
                    // onTabUnselected before the new one becomes mSelectedTab and gets
                    // onTabSelected; passing null only deselects.
                    if (mTabScrollView != null) {
                        mTabScrollView.setTabSelected(tab != null ? tab.getPosition() : INVALID_POSITION);
                    }
                    if (mSelectedTab != null) {
                        mSelectedTab.getCallback().onTabUnselected(mSelectedTab, trans);
                    }
                    mSelectedTab = (TabImpl) tab;
                    if (tab != null) {
                        mSelectedTab.getCallback().onTabSelected(mSelectedTab, trans);
                    }
                }

                // The transaction is committed only if a listener added fragment operations to it.
                if (!trans.isEmpty()) {
                    trans.commit();
                }
            } else {
                mSavedTabPosition = tab != null ? tab.getPosition() : INVALID_POSITION;
            }

        }
    }

    public void setBackgroundDrawable(Drawable background) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setBackgroundDrawable(background);
        } else {
            if (null != mActionBarView) {
                // View.setBackground exists only from API 16 (Jelly Bean), so older releases use
                // the deprecated setter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                    mActionBarView.setBackgroundDrawable(background);
                } else  {
                    mActionBarView.setBackground(background);

                }
            }
        }
    }

    /**
     * Switches between the built-in title and a caller-supplied view. A non-null title replaces
     * any previous custom title, and null restores the normal title and empties the custom
     * container. As ViewGroup.addView requires, title must not already have a parent.
     */
    public void setCustomTitle(ActionBar actionBar, View title) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            ActionBarEx.setCustomTitle(actionBar, title);
        } else {
            if (null != title) {
                if (null != mNormalTitleView) {
                    mNormalTitleView.setVisibility(View.GONE);
                }

                if (null != mCustomTitleView) {
                    mCustomTitleView.removeAllViews();
                    mCustomTitleView.addView(title);
                    mCustomTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != mNormalTitleView) {
                    mNormalTitleView.setVisibility(View.VISIBLE);
                }

                if (null != mCustomTitleView) {
                    mCustomTitleView.removeAllViews();
                    mCustomTitleView.setVisibility(View.GONE);

                }
            }

        }
    }

    public void setCustomView(int resId) {
        mActionBar.setCustomView(resId);
    }

    public void setCustomView(View view) {
        mActionBar.setCustomView(view);
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        mActionBar.setCustomView(view, layoutParams);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        } else {
            // The mask limits the change to the home-as-up bit, so other options keep their
            // current values. The same pattern applies to the show-custom, show-home, show-title
            // and use-logo setters below.
            setDisplayOptions(showHomeAsUp ? ActionBar.DISPLAY_HOME_AS_UP
                                       : 0, ActionBar.DISPLAY_HOME_AS_UP);
        }
    }

    public void setDisplayOptions(int options) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayOptions(options);
        } else {
            setActionViewDisplayOptions(options);
        }
    }

    public void setDisplayOptions(int options, int mask) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayOptions(options, mask);
        } else {
            // Merges the masked bits into the current options. Example: current 8, options 4, mask
            // 4 gives (8 & ~4) | 4 = 12. Before anything has been applied, current is -1, so every
            // bit outside the mask comes out set.
            setActionViewDisplayOptions((getDisplayOptions() & ~mask)
                                       | (options & mask));

        }
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayShowCustomEnabled(showCustom);
        } else {
            setDisplayOptions(showCustom ? ActionBar.DISPLAY_SHOW_CUSTOM
                    : 0, ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayShowHomeEnabled(showHome);
        } else {
            setDisplayOptions(showHome ? ActionBar.DISPLAY_SHOW_HOME : 0,
                    ActionBar.DISPLAY_SHOW_HOME);
        }
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayShowTitleEnabled(showTitle);
        } else {
            setDisplayOptions(showTitle ? ActionBar.DISPLAY_SHOW_TITLE : 0,
                    ActionBar.DISPLAY_SHOW_TITLE);

        }
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setDisplayUseLogoEnabled(useLogo);
        } else {
            setDisplayOptions(useLogo ? ActionBar.DISPLAY_USE_LOGO : 0,
                    ActionBar.DISPLAY_USE_LOGO);
        }
    }

    /**
     * Detaches the previous scroller from the tab frame, then records the new one. The new
     * scroller is added to the frame, stretched to fill it in both directions and allowed to
     * collapse, but only when tab navigation is already active; the layout params come from that
     * addView.
     */
    public void setEmbeddedTabView(ScrollingTabContainerView tabView) {
        if (mTabScrollView != null) {
            mTabsFrameLayout.removeView(mTabScrollView);
        }

        mTabScrollView = tabView;
        mIncludeTabs = tabView != null;

        if (mIncludeTabs && mNavigationMode == NAVIGATION_MODE_TABS) {
            if (null != mTabsFrameLayout) {
                mTabsFrameLayout.addView(mTabScrollView);
            }

            ViewGroup.LayoutParams layoutParams = mTabScrollView
                    .getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTabScrollView.setAllowCollapse(true);

        }
    }

    public void setEndIcon(ActionBar actionBar, boolean show,
            Drawable drawable,
            android.view.View.OnClickListener onClickListener) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            ActionBarEx.setEndIcon(actionBar, show, drawable, onClickListener);
        } else {
            if (null != mEndImageView) {
                // When hidden, the icon stays INVISIBLE, so it keeps its layout space. Hiding also
                // drops the click listener.
                mEndImageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

                if (show) {
                    // A null drawable keeps whatever background the icon already had.
                    if (null != drawable) {
                        mEndImageView.setBackground(drawable);
                    }
                    mEndImageView.setOnClickListener(onClickListener);
                } else {
                    mEndImageView.setOnClickListener(null);
                }
            }
        }

    }

    public void setIcon(int resId) {
        mActionBar.setIcon(resId);
    }

    /**
     * This Drawable overload, like setListNavigationCallbacks and both setLogo overloads below,
     * takes effect only when IsEMUIVersion3 is set; on the custom path it does nothing.
     */
    public void setIcon(Drawable icon) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setIcon(icon);
        }
    }

    public void setListNavigationCallbacks(SpinnerAdapter adapter,
            OnNavigationListener callback) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setListNavigationCallbacks(adapter, callback);
        }
    }

    public void setLogo(int resId) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setLogo(resId);
        }
    }

    public void setLogo(Drawable icon) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setLogo(icon);
        }
    }

    @SuppressWarnings("deprecation")
    public void setNavigationMode(int mode) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setNavigationMode(mode);
        } else {
            // When leaving tab mode, the selected index is saved and the tab deselected before the
            // mode changes, so the listeners still see tab mode and fire onTabUnselected.
            switch (getNavigationMode()) {
                case NAVIGATION_MODE_TABS:
                    mSavedTabPosition = getSelectedNavigationIndex();
                    selectTab(null);
                    mTabScrollView.setVisibility(View.GONE);
                    if (null != mActionBarTabsContainer) {
                        mActionBarTabsContainer.setVisibility(View.GONE);
                    }
                    break;
            }
            // The mode is switched before any tab is restored: setSelectedNavigationItem throws
            // outside list or tab mode, and selectTab only saves a position outside tab mode.
            setActionViewNavigationMode(mode);
            switch (mode) {
                case NAVIGATION_MODE_TABS:
                    ensureTabsExist();
                    if (mTabScrollView != null) {
                        mTabScrollView.setVisibility(View.VISIBLE);

                    }
                    if (null != mActionBarTabsContainer) {
                        mActionBarTabsContainer.setVisibility(View.VISIBLE);

                    }
                    // Restores the tab saved when tabs were left (or recorded by selectTab while
                    // tabs were inactive), then clears the saved position so it is used only once.
                    if (mSavedTabPosition != INVALID_POSITION) {
                        setSelectedNavigationItem(mSavedTabPosition);
                        mSavedTabPosition = ActionBarExImpl.INVALID_POSITION;
                    }
                    break;
            }
        }
    }

    public void setProgressBarIndeterminateVisibility(ActionBar actionBar,
            boolean visible) {
        // On the custom path, visibility toggles the layout's own spinner, using INVISIBLE so it
        // keeps its space. When IsEMUIVersion3 is set, this call does nothing.
        if (!ActionBarPolicyEx.IsEMUIVersion3) {
            if (mProgressBarIndeterminate != null) {
                mProgressBarIndeterminate.setVisibility(visible ? View.VISIBLE
                        : View.INVISIBLE);
            }
        }
    }

    public void setSearchView(ActionBar actionBar, View searchView) {
        // Always throws, on either path.
        throw new IllegalStateException("Method not implemented");
    }

    public void setSelectedNavigationItem(int position) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setSelectedNavigationItem(position);
        } else {
            // List mode is forwarded to the platform bar and tab mode selects mTabs.get(position),
            // which throws IndexOutOfBoundsException for a bad index. Standard mode falls into the
            // default case and throws IllegalStateException.
            switch (getNavigationMode()) {
            case NAVIGATION_MODE_LIST:
                mActionBar.setSelectedNavigationItem(position);
                break;
            default:
                throw new IllegalStateException(
                        "setSelectedNavigationIndex not valid "
                                + "for current navigation mode");
            case NAVIGATION_MODE_TABS:
                selectTab(mTabs.get(position));
                break;
            }
        }
    }

    public void setSplitBackgroundDrawable(Drawable bg) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setSplitBackgroundDrawable(bg);
        } else {
            // On the custom path this falls back to the ActionBar base class's own implementation.
            super.setSplitBackgroundDrawable(bg);
        }
    }

    public void setStartIcon(ActionBar actionBar, boolean show,
            Drawable drawable,
            android.view.View.OnClickListener onClickListener) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            ActionBarEx.setStartIcon(actionBar, show, drawable, onClickListener);
        } else {
            if (null != mStartImageView) {
                mStartImageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

                if (show) {
                    if (null != drawable) {
                        mStartImageView.setBackground(drawable);
                    }
                    mStartImageView.setOnClickListener(onClickListener);
                } else {
                    mStartImageView.setOnClickListener(null);
                }
            }
        }
    }

    public void setSubtitle(int resId) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setSubtitle(resId);
        } else {
            // The resource string is resolved with the decor view's context and then stored
            // through the CharSequence overload.
            setSubtitle(mContext.getString(resId));
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setSubtitle(subtitle);
        } else {
            // On the custom path the subtitle is only stored. It counts toward title visibility in
            // setTitle and initTitle.
            mSubtitle = subtitle;
        }
    }

    /**
     * Unlike setEmbeddedTabView, this only swaps the reference: it neither adds the new view to
     * the frame nor updates mIncludeTabs.
     */
    public void setTabContainer(ScrollingTabContainerView tabView) {
        if (mTabScrollView != null) {
            mTabsFrameLayout.removeView(mTabScrollView);
        }

        mTabScrollView = tabView;
    }

    public void setTitle(int resId) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setTitle(resId);
        } else {
            setTitle(mContext.getString(resId));
        }
    }

    public void setTitle(CharSequence title) {
        if (ActionBarPolicyEx.IsEMUIVersion3) {
            mActionBar.setTitle(title);
        } else {
            mTitle = title;
            if (null != mTitleView) {
                mTitleView.setText(mTitle);
                // The title block is shown only if DISPLAY_SHOW_TITLE is set and at least one of
                // title or subtitle has text. Because mDisplayOptions starts at -1, a non-empty
                // title is visible before any options are applied.
                boolean visible = (mDisplayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0 &&
                        (!TextUtils.isEmpty(mTitle) || !TextUtils.isEmpty(mSubtitle));
                mTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void show() {
        mActionBar.show();
    }

    @Override
    public void updateIndicatorPosition() {
        if (mTabsIndicatorView == null || mTabScrollView == null) {
            return;
        }

        float posX = mTabScrollView.getIndicatorPosX();
        float indicatorWidth = mTabsIndicatorView.getWidth();

        // An x at or left of half the indicator width would put part of the indicator off the
        // start edge, so a computed position is used instead.
        if (posX - indicatorWidth / 2.0f <= 0) {
            int indicatorCount = getTabCount();
            if (indicatorCount <= 0) {
                mTabsIndicatorView.setVisibility(View.INVISIBLE);
            } else {
                DisplayMetrics outMetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay()
                        .getMetrics(outMetrics);
                // Example: a screen 1080 px wide with 3 tabs gives 360 px per tab; with tab 1
                // selected and an indicator 40 px wide, x = 180 + 360 - 20 = 520.
                float tabAverageWidth = (float) outMetrics.widthPixels
                        / (float) indicatorCount;
                // If the indicator has not been laid out yet (width 0), 5 dp is used as its width.
                // For example, density 3.0 gives 15 px.
                float defaultLength = indicatorWidth == 0 ? 5.0f
                        * outMetrics.density : indicatorWidth;
                posX = tabAverageWidth / 2.0f + getSelectedNavigationIndex()
                        * tabAverageWidth - defaultLength / 2.0f;
                mTabsIndicatorView.setVisibility(View.VISIBLE);
                mTabsIndicatorView.setX(posX);
            }
        } else {
            // For larger x values only visibility is restored; the indicator's x is left as it is.
            mTabsIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab used when the custom action bar layout is active.
     */
    public static class TabImpl extends ActionBar.Tab {
        final ActionBarExImpl actionBar;
        private int mPosition = -1;
        private Drawable mIcon;
        private CharSequence mText;
        private CharSequence mContentDesc;
        private View mCustomView;
        private TabListener mCallback;
        private Object mTag;

        public TabImpl(ActionBarExImpl actionBar) {
            this.actionBar = actionBar;
        }

        public TabListener getCallback() {
            return mCallback;
        }

        @Override
        public CharSequence getContentDescription() {
            return mContentDesc;
        }

        @Override
        public View getCustomView() {
            return mCustomView;
        }

        @Override
        public Drawable getIcon() {
            return mIcon;
        }

        @Override
        public int getPosition() {
            return mPosition;
        }

        @Override
        public Object getTag() {
            return mTag;
        }

        @Override
        public CharSequence getText() {
            return mText;
        }

        /**
         * Goes through the owning bar, so selection follows the same tab-mode rules as selectTab.
         */
        @Override
        public void select() {
            actionBar.selectTab(this);
        }

        @Override
        public Tab setContentDescription(int resId) {
            return setContentDescription(actionBar.mContext.getResources().getText(
                    resId));
        }

        @Override
        public Tab setContentDescription(CharSequence contentDesc) {
            mContentDesc = contentDesc;
            // Only a tab that has been added (position 0 or more) asks the scroller to redraw its
            // entry. Detached tabs just store the value, and the icon, text and custom-view
            // setters follow the same rule.
            if (mPosition >= 0) {
                actionBar.mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        @Override
        public Tab setCustomView(int layoutResId) {
            // The layout is inflated without a parent, so the view gets no layout params until the
            // tab view adds it.
            return setCustomView(LayoutInflater.from(actionBar.mContext)
                    .inflate(layoutResId, null));
        }

        @Override
        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mPosition >= 0) {
                actionBar.mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        @Override
        public Tab setIcon(int resId) {
            return setIcon(actionBar.mContext.getResources().getDrawable(resId));
        }

        @Override
        public Tab setIcon(Drawable icon) {
            mIcon = icon;
            if (mPosition >= 0) {
                actionBar.mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        @Override
        public Tab setTabListener(TabListener callback) {
            // The listener is only stored. configureTab requires it to be set before the tab is
            // added, and selectTab calls it.
            mCallback = callback;
            return this;
        }

        @Override
        public Tab setTag(Object tag) {
            // Tags are stored for the caller only and never redraw the tab.
            mTag = tag;
            return this;
        }

        @Override
        public Tab setText(int resId) {
            return setText(actionBar.mContext.getResources().getText(resId));
        }

        @Override
        public Tab setText(CharSequence text) {
            mText = text;
            if (mPosition >= 0) {
                actionBar.mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

    }
}
