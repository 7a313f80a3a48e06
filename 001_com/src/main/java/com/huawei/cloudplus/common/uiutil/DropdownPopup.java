/*
 * Shows a PopupWindow just below an anchor view, as wide as the anchor. It holds either a ListView
 * of the given items or, when items is null, a single error text. Tapping a row dismisses the
 * popup and sends message 1004 to the handler passed to show, with the row position under
 * "selected". In the error case, PopupDismissListener sends 1008 to the same handler when the
 * popup closes. PopupTouchListener receives the popup's touch events. show must run before
 * onItemClick can fire, because show sets handler.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 下拉框弹出时显示的PopupWindow
 */
public final class DropdownPopup implements AdapterView.OnItemClickListener, Serializable
{

    private Context context;

    private String errorText;

    /**
     * null selects error mode; an empty list still shows a ListView with no rows.
     */
    private List items;

    private Handler handler;

    /**
     * Created by show and set to null once a row is picked.
     */
    PopupWindow popupWindow;

    public final void show(final Context context, final String errorText, final List items, final View dropdownView,
            final Handler showDropdownHandler)
    {
        this.context = context;
        this.items = items;
        handler = showDropdownHandler;
        this.errorText = errorText;

        // 创建PopupWindow
        popupWindow = new PopupWindow(this.context);
        popupWindow.setTouchInterceptor(new PopupTouchListener(popupWindow));
        popupWindow.setOnDismissListener(new PopupDismissListener(this, items, showDropdownHandler));

        final LinearLayout linearLayout = new LinearLayout(this.context);
        // The width comes from the anchor, so the anchor must already be laid out; otherwise its
        // width, and the popup's width, is 0.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(dropdownView.getWidth(),
                LayoutParams.WRAP_CONTENT));
        if (this.items == null)
        {// 无列表时显示错误信息
            final Drawable drawable = this.context.getResources().getDrawable(
                    R.drawable.huaweipay_wrong_dropdown_140);
            linearLayout.setBackgroundDrawable(drawable);
            final TextView textview = new TextView(this.context);
            final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Margins of 10dp, converted to pixels for this context's screen density.
            layout.leftMargin = PayUtils.dipToPx(this.context, 10);
            layout.topMargin = PayUtils.dipToPx(this.context, 10);
            layout.bottomMargin = PayUtils.dipToPx(this.context, 10);
            textview.setLayoutParams(layout);
            textview.setText(this.errorText);
            textview.setTextColor(Color.parseColor("#d43e25"));
            textview.setTextSize(18);
            textview.setGravity(Gravity.LEFT);
            linearLayout.addView(textview);
        }
        else
        {// 显示下拉列表
            final ListView list = new ListView(this.context);
            list.setBackgroundResource(R.drawable.huaweipay_spinner_dropdown_140);
            list.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Rows are built with the anchor's context, while the popup itself uses the context
            // argument.
            final TextItemAdapter adapter = new TextItemAdapter(dropdownView.getContext(), this.items);
            list.setAdapter(adapter);
            // Row taps come back to this object's onItemClick.
            list.setOnItemClickListener(this);
            linearLayout.addView(list);
        }

        popupWindow.setContentView(linearLayout);
        popupWindow.setWidth(dropdownView.getWidth());
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Together with the background drawable set next, focusable and outside-touchable let an
        // outside tap or the back key dismiss the popup. In error mode, that dismissal triggers
        // the 1008 message.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(
                context.getResources(), android.R.color.transparent)));
        final int[] location = new int[2];
        // Fills location with the anchor's on-screen x and y in pixels.
        dropdownView.getLocationOnScreen(location);
        if (items == null)
        {
            // The error popup sits 5dp above the anchor's bottom edge, overlapping it slightly;
            // the list popup sits exactly at that edge. Example: an anchor at y=300 with height 48
            // at 2x density places the error at 338 and the list at 348.
            popupWindow.showAtLocation(dropdownView, Gravity.NO_GRAVITY, location[0],
                    location[1] + dropdownView.getHeight() - PayUtils.dipToPx(context, 5));
        }
        else
        {
            popupWindow.showAtLocation(dropdownView, Gravity.NO_GRAVITY, location[0], location[1]
                    + dropdownView.getHeight());
        }
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View selectedItem, final int position, final long id)
    {
        // Dismissing a list popup here sends no 1008, because PopupDismissListener acts only when
        // items is null.
        if (null != popupWindow)
        {
            if (popupWindow.isShowing())
            {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        final Message msg = Message.obtain();
        msg.what = 1004;
        // position is the zero-based index into items, matching TextItemAdapter.getItem.
        msg.getData().putInt("selected", position);
        handler.sendMessage(msg);
    }

}
