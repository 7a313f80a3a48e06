/*
 * Horizontal tab strip built on LinearLayout that highlights one tab at a time and keeps it in
 * step with an optional ViewPager. Tabs are the views in textViewList, each tagged with a
 * PayTextHolder whose text locates its position in columns. selectTab uses that position to pick
 * the text colour, one of four background drawable pairs (only, first, last or middle tab) and the
 * pager page. onDraw and onWindowFocusChanged reselect the tab at the pager's current item, while
 * clicks select the clicked tab. Colours, drawables and sizes come from the sub_tab XML attributes
 * or from the setters, which only store values.
 */
package com.huawei.pay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pay.StyleableIds;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SubTabNavigator extends LinearLayout implements View.OnClickListener {
    /**
     * Used as the default for unselectedTextColor, both at declaration and when the XML attribute
     * is absent.
     */
    private static final int defaultSelectedColor = Color.parseColor("#B2007dff");

    /**
     * Used as the default for selectedTextColor, both at declaration and when the XML attribute is
     * absent.
     */
    private static final int defaultUnselectedColor = Color.parseColor("#ff007dff");

    private Drawable allSelectDrawable;

    private Drawable allUnSelectDrawable;

    private List<PayTextHolder> columns;

    private Context mContext;

    private Drawable dividerDrawable;

    private int dividerHeight;

    private int dividerWidth;

    private String fontFamily;

    private Drawable leftSelectDrawable;

    private Drawable leftUnSelectDrawable;

    private int paddingLeft = 0;

    private int paddingRight = 0;

    private Drawable rightSelectDrawable;

    private Drawable rightUnSelectDrawable;

    private int selectedTextColor = defaultUnselectedColor;

    private View selectedView;

    private Drawable simpleSelectDrawable;

    private Drawable simpleUnSelectDrawable;

    /**
     * Set by every selectTab call; the next onDraw clears it and returns early without reselecting
     * or calling super.onDraw.
     */
    private boolean skipNextDraw = false;

    private float textSize = -1.0f;

    private TextWidgetListener textWidgetListener;

    /**
     * Tab views in position order. The list is indexed by the pager's current item and by
     * getItemIndex results, and each view must be a TextView because selectTab casts it.
     */
    private List<View> textViewList;

    private int unselectedTextColor = defaultSelectedColor;

    private ViewPager viewPager;

    private Typeface typeface;

    public SubTabNavigator(Context context) {
        super(context);
        this.mContext = context;
        this.textViewList = new ArrayList();
        this.columns = new ArrayList();
        initView(null);
    }

    public SubTabNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.textViewList = new ArrayList();
        this.columns = new ArrayList();
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Without attributes, as from the one-argument constructor, every field keeps its declared
        // default.
        if (attrs == null) {
            HwPayLog.logInfo("initView: attrs is null!");
            return;
        }
        // Each attribute is read by its index within StyleableIds.sub_tab. A RuntimeException part
        // way leaves the earlier fields set and the rest at their defaults, and finally always
        // recycles the TypedArray.
        TypedArray typedArray = this.mContext.obtainStyledAttributes(attrs, StyleableIds.sub_tab);
        try {
            this.textSize = typedArray.getDimension(11, -1.0f);
            this.selectedTextColor = typedArray.getColor(14, defaultUnselectedColor);
            this.unselectedTextColor = typedArray.getColor(15, defaultSelectedColor);
            this.allUnSelectDrawable = typedArray.getDrawable(0);
            this.leftUnSelectDrawable = typedArray.getDrawable(1);
            this.rightUnSelectDrawable = typedArray.getDrawable(2);
            this.simpleUnSelectDrawable = typedArray.getDrawable(3);
            this.allSelectDrawable = typedArray.getDrawable(4);
            this.leftSelectDrawable = typedArray.getDrawable(5);
            this.rightSelectDrawable = typedArray.getDrawable(6);
            this.simpleSelectDrawable = typedArray.getDrawable(7);
            this.dividerDrawable = typedArray.getDrawable(8);
            this.dividerHeight = readIntOrDimension(typedArray, 10);
            this.dividerWidth = readIntOrDimension(typedArray, 9);
            this.paddingLeft = (int) typedArray.getDimension(12, 0.0f);
            this.paddingRight = (int) typedArray.getDimension(13, 0.0f);
            this.fontFamily = typedArray.getString(16);
            // Style 0 is Typeface.NORMAL.
            this.typeface = Typeface.create(this.fontFamily, 0);
        } catch (RuntimeException e) {
            HwPayLog.logError("initView: Exception:");
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Reads an attribute that may be a plain integer or a dimension. getInt is tried first and
     * returns -1000 when the attribute is absent; if it throws a RuntimeException, the value is
     * read with getDimension and truncated to int.
     */
    private static int readIntOrDimension(TypedArray typedArray, int index) {
        try {
            return typedArray.getInt(index, -1000);
        } catch (RuntimeException e) {
            return (int) typedArray.getDimension(index, 0.0f);
        }
    }

    private int getItemIndex(PayTextHolder column) {
        // Linear search by text equality, so the first column with matching text wins; returns -1
        // when none matches.
        for (int i = 0; i < this.columns.size(); i++) {
            if (this.columns.get(i).text.equals(column.text)) {
                return i;
            }
        }
        HwPayLog.logInfo("getCurrentItemIndex : get item index failed!");
        return -1;
    }

    private void selectTab(View tabItem) {
        int kind;
        // First restores the previously selected tab: unselected text colour and the unselected
        // drawable matching its position kind. A tag that is not a PayTextHolder gives kind -1, so
        // only its colour changes.
        if (this.selectedView != null) {
            int index;
            Object currentTag = this.selectedView.getTag();
            if (currentTag instanceof PayTextHolder) {
                index = getItemIndex((PayTextHolder) currentTag);
                kind = getViewBackgroundKind(this.columns, index);
            } else {
                HwPayLog.logInfo("getViewBackgroundKind : obj is not instanceof SubTabColumn");
                kind = -1;
            }
            ((TextView) this.selectedView).setTextColor(this.unselectedTextColor);
            if (kind == 0) {
                this.selectedView.setBackgroundDrawable(this.allUnSelectDrawable);
            } else if (1 == kind) {
                this.selectedView.setBackgroundDrawable(this.leftUnSelectDrawable);
            } else if (2 == kind) {
                this.selectedView.setBackgroundDrawable(this.rightUnSelectDrawable);
            } else if (3 == kind) {
                this.selectedView.setBackgroundDrawable(this.simpleUnSelectDrawable);
            } else {
                HwPayLog.logInfo("setTabBackgroundUnSelected : unknow roundking");
            }
        }
        // The new tab becomes selectedView even when its tag is not a PayTextHolder; in that case
        // its colour and background stay unchanged.
        this.selectedView = tabItem;
        Object newSelection = tabItem.getTag();
        int newIndex;
        if (newSelection instanceof PayTextHolder) {
            newIndex = getItemIndex((PayTextHolder) newSelection);
            // Example with three columns: index 0 gets leftSelectDrawable, index 1
            // simpleSelectDrawable and index 2 rightSelectDrawable; a single column gets
            // allSelectDrawable.
            kind = getViewBackgroundKind(this.columns, newIndex);
            ((TextView) tabItem).setTextColor(this.selectedTextColor);
            if (kind == 0) {
                tabItem.setBackgroundDrawable(this.allSelectDrawable);
            } else if (1 == kind) {
                tabItem.setBackgroundDrawable(this.leftSelectDrawable);
            } else if (2 == kind) {
                tabItem.setBackgroundDrawable(this.rightSelectDrawable);
            } else if (3 == kind) {
                tabItem.setBackgroundDrawable(this.simpleSelectDrawable);
            } else {
                HwPayLog.logInfo("setTabBackgroundSelected : unknow roundking");
            }
            if (this.viewPager != null) {
                // Moves the pager to the tab's position with smooth scrolling.
                this.viewPager.setCurrentItem(newIndex, true);
            }
        } else {
            HwPayLog.logInfo("setCurrentItemSelect : obj is not instanceof SubTabColumn");
        }
        // Marks that the next onDraw should not reselect from the pager's current item.
        this.skipNextDraw = true;
    }

    // 0: only tab, 1: first tab, 2: last tab, 3: middle tab, -1: invalid index
    private static int getViewBackgroundKind(List<PayTextHolder> SubTabColumns, int index) {
        if (index < 0) {
            HwPayLog.logInfo("getViewBackgroundKind : index is < 0");
            return -1;
        } else if (SubTabColumns.size() == 1) {
            return 0;
        } else {
            // With four columns, index 0 gives 1, index 3 gives 2, and indexes 1 and 2 give 3.
            // Because the one-column check comes first, any non-negative index with a single
            // column gives 0.
            if (index == 0) {
                return 1;
            }
            if (index == SubTabColumns.size() - 1) {
                return 2;
            }
            return 3;
        }
    }

    public List<PayTextHolder> getColumn() {
        // Returns the live list, not a copy, so changes made by callers affect this view's
        // lookups.
        return this.columns;
    }

    public int getColumnCount() {
        return this.columns.size();
    }

    @Override
    public void onClick(View v) {
        Object currentTag = v.getTag();
        if (currentTag instanceof PayTextHolder) {
            getItemIndex((PayTextHolder) currentTag);
        }
        // Selecting an already selected tab first resets it to unselected, then selects it again.
        selectTab(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.textViewList == null) {
            HwPayLog.logInfo("onDraw: textViewList is null!");
        } else {
            // Without a pager, the first tab (index 0) is used.
            int pagerCurrentItem = 0;
            if (this.viewPager != null) {
                pagerCurrentItem = this.viewPager.getCurrentItem();
            }
            // Because selectTab sets skipNextDraw, a draw that reselects makes the following draw
            // return here, which also skips super.onDraw.
            if (this.skipNextDraw) {
                this.skipNextDraw = false;
                return;
            }
            // Each remaining draw reapplies the selection to the tab at the pager's current item,
            // which keeps the highlight in step after the pager changes page.
            View view = this.textViewList.get(pagerCurrentItem);
            if (view != null) {
                selectTab(view);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // On regaining focus, the column at the pager's current item is reselected. That index
            // is used directly on columns, so columns must have an entry there.
            if (this.viewPager == null || this.viewPager.getCurrentItem() < 0) {
                Logger.info("hwpaysdk","scrollToCurrentItem: pager is null or pagerCurrentItem is < 0!", false);
            } else {
                setCurrentItemSelect(this.columns.get(this.viewPager.getCurrentItem()));
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void setCurrentItemSelect(PayTextHolder itemColumn) {
        if (itemColumn == null) {
            HwPayLog.logInfo("setCurrentItemSelect: column is null!");
            return;
        }
        int index = getItemIndex(itemColumn);
        // The index found in columns is bounds-checked against textViewList, so both lists need
        // the same order.
        if (index >= 0 && index < this.textViewList.size()) {
            selectTab(this.textViewList.get(index));
        } else {
            HwPayLog.logInfo("setCurrentItemSelect : index is < 0");
        }
    }

    public void setOnTabClickListener(TextWidgetListener tabClickListener) {
        this.textWidgetListener = tabClickListener;
    }

    public void setTabSelectTextColor(int tabSelectTextColor) {
        // Stored only; the new colour shows at the next selectTab, whether that comes from a click
        // or from onDraw.
        this.selectedTextColor = tabSelectTextColor;
    }

    public void setTabUnSelectTextColor(int tabUnSelectTextColor) {
        this.unselectedTextColor = tabUnSelectTextColor;
    }

    public void setViewPager(ViewPager viewPager) {
        // Without a pager, drawing always uses tab 0 and selection does not scroll anything.
        this.viewPager = viewPager;
    }

    public void setmAllSelectDrawable(Drawable mAllSelectDrawable) {
        this.allSelectDrawable = mAllSelectDrawable;
    }

    public void setmAllUnSelectDrawable(Drawable mAllUnSelectDrawable) {
        this.allUnSelectDrawable = mAllUnSelectDrawable;
    }

    public void setmDividerDrawable(Drawable mDividerDrawable) {
        this.dividerDrawable = mDividerDrawable;
    }

    public void setmDividerHeight(int mDividerHeight) {
        this.dividerHeight = mDividerHeight;
    }

    public void setmDividerWidth(int mDividerWidth) {
        this.dividerWidth = mDividerWidth;
    }

    public void setmLeftSelectDrawable(Drawable mLeftSelectDrawable) {
        this.leftSelectDrawable = mLeftSelectDrawable;
    }

    public void setmLeftUnSelectDrawable(Drawable mLeftUnSelectDrawable) {
        this.leftUnSelectDrawable = mLeftUnSelectDrawable;
    }

    public void setmPaddingLeft(int mPaddingLeft) {
        this.paddingLeft = mPaddingLeft;
    }

    public void setmPaddingRight(int mPaddingRight) {
        this.paddingRight = mPaddingRight;
    }

    public void setmRightSelectDrawable(Drawable mRightSelectDrawable) {
        this.rightSelectDrawable = mRightSelectDrawable;
    }

    public void setmRightUnSelectDrawable(Drawable mRightUnSelectDrawable) {
        this.rightUnSelectDrawable = mRightUnSelectDrawable;
    }

    public void setmSimpleSelectDrawable(Drawable mSimpleSelectDrawable) {
        this.simpleSelectDrawable = mSimpleSelectDrawable;
    }

    public void setmSimpleUnSelectDrawable(Drawable mSimpleUnSelectDrawable) {
        this.simpleUnSelectDrawable = mSimpleUnSelectDrawable;
    }

    public void setmTextSize(float mTextSize) {
        this.textSize = mTextSize;
    }
}
