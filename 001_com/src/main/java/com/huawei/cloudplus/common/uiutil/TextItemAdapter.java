/*
 * BaseAdapter that renders each element of items as a TextView row for DropdownPopup's list. Rows
 * are styled once when created and only have their text reset when a recycled view is reused.
 * getCount, getItem and getView read the list directly, so items must be non-null. DropdownPopup
 * builds this adapter only in that case.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.List;

public final class TextItemAdapter extends BaseAdapter
{
    private Context context;

    private List items;

    public TextItemAdapter(final Context context, final List items)
    {
        this.context = context;
        // The caller's list is stored without copying, so the rows follow that list's contents.
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(final int pos)
    {
        return items.get(pos);
    }

    @Override
    public final long getItemId(final int pos)
    {
        // The row id is simply its position.
        return pos;
    }

    @Override
    public final View getView(final int pos, final View view, final ViewGroup parent)
    {
        TextView dropdownlist;
        // The only views this method returns are TextViews it created here, so the cast in the
        // reuse branch holds for the views it recycles.
        if (view == null)
        {
            dropdownlist = new TextView(context);
            dropdownlist.setGravity(Gravity.LEFT);
            dropdownlist.setLayoutParams(new AbsListView.LayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)));
            dropdownlist.setTextColor(Color.BLACK);
            // Text is 18dip, with 5dp of vertical padding converted to pixels.
            dropdownlist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            dropdownlist.setPadding(0, PayUtils.dipToPx(context, 5), 0, PayUtils.dipToPx(context, 5));
            dropdownlist.setGravity(Gravity.CENTER_VERTICAL);

            final int activeColor = Color.parseColor("#23a7d9");
            // The two outer drawables are transparent and the two middle ones use the same accent
            // color as the license link in BasePayView2; PayUtils.buildStateListDrawable decides
            // which states they belong to.
            final StateListDrawable stateListDrawable = PayUtils.buildStateListDrawable(new ColorDrawable(
                    Color.TRANSPARENT), new ColorDrawable(activeColor), new ColorDrawable(activeColor),
                    new ColorDrawable(Color.TRANSPARENT));

            dropdownlist.setBackgroundDrawable(stateListDrawable);
        }
        else
        {
            dropdownlist = (TextView) view;

        }

        // Every element must be a CharSequence; any other type throws ClassCastException here.
        final CharSequence drawable = (CharSequence) items.get(pos);
        dropdownlist.setText(drawable);
        return dropdownlist;
    }
}
