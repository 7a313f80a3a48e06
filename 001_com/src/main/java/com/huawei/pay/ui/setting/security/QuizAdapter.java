/*
 * Adapter that shows a list of QuizItem rows in two forms. getView inflates
 * setting_quiz_item_view_layout and shows each item's content; TYPE_EMPTY rows are left blank
 * while answerRevealed is false. getDropDownView inflates setting_quiz_item_layout and shows each
 * item's title, styled according to whether the item is TYPE_TITLE. setItems and hideAnswers
 * change state and then call notifyDataSetChanged so that attached views redraw.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;

import java.util.ArrayList;

final class QuizAdapter extends BaseAdapter {

    public QuizAdapter(final Context context, final ArrayList<QuizItem> items) {
        mContext = context;
        this.items = items;
    }

    public final void hideAnswers() {
        answerRevealed = false;
        notifyDataSetChanged();
    }

    public final void setItems(final ArrayList<QuizItem> array) {
        items = array;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(final int position,
                                      final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused as it is, so both branches below set visibility and
            // clickability explicitly to undo the previous row's state.
            view = LayoutInflater.from(mContext).inflate(LayoutIds.setting_quiz_item_layout, null);
        }
        TextView titleTv = ((TextView) view
                .findViewById(ViewIds.quiz_display_title_tv));
        TextView contentTv = ((TextView) view
                .findViewById(ViewIds.quiz_display_content_tv));
        QuizItem item = items.get(position);
        // Title rows show item.title in the title view and are clickable. Every other type shows
        // item.title in the content view and is not clickable.
        if (item.type == QuizItemType.TYPE_TITLE) {
            contentTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(item.title);
            view.setClickable(true);
        } else {
            titleTv.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(item.title);
            view.setClickable(false);
        }
        return view;
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so ids shift whenever setItems swaps in a new list.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView,
                              final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(LayoutIds.setting_quiz_item_view_layout, null);
        }
        TextView tv = ((TextView) view.findViewById(ViewIds.quiz_item_view_tv));
        QuizItem item = items.get(position);
        // For example, a TYPE_EMPTY item whose content is "A" shows "" here unless answerRevealed
        // is true.
        if ((item.type == QuizItemType.TYPE_EMPTY) && !answerRevealed) {
            tv.setText("");
        } else {
            tv.setText(item.content);
        }
        return view;
    }

    private Context mContext;

    /**
     * Starts false, and hideAnswers sets it back to false.
     */
    private boolean answerRevealed = false;

    private ArrayList<QuizItem> items;
}
