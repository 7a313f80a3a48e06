/*
 * Spinner adapter over two parallel lists that hold one icon and one label per entry. The count
 * comes from drawables, so texts needs at least as many items. The closed spinner uses getView,
 * which inflates a fresh row on every call and hides the icon when it is null. The open list uses
 * getDropDownView, which reuses rows and stretches them to the screen width minus 72dp.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;

public final class BankCardSpinnerAdapter extends BaseAdapter
{
  final BankInputCardNumUI ui;
  private Context context;
  private ArrayList drawables;
  private ArrayList texts;

  public BankCardSpinnerAdapter(BankInputCardNumUI inputUi, Context context, ArrayList drawables, ArrayList texts)
  {
    this.ui = inputUi;
    this.context = context;
    this.drawables = drawables;
    this.texts = texts;
  }

  @Override
  public final int getCount()
  {
    return this.drawables.size();
  }

  @Override
  public final View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = this.ui.getLayoutInflater().inflate(R.layout.item_card_choose_spiner, parent, false);
    }
    // 2 is OVER_SCROLL_NEVER, which turns off the overscroll effect on the drop-down list.
    parent.setOverScrollMode(2);
    ImageView imageView = (ImageView)convertView.findViewById(R.id.spiner_image);
    TextView textView = (TextView)convertView.findViewById(R.id.spiner_text);
    imageView.setImageDrawable((Drawable)this.drawables.get(position));
    textView.setText((CharSequence)this.texts.get(position));
    // For example, on a 1080-pixel-wide screen at density 3, 72dp is 216 pixels, so each drop-down
    // row is at least 864 pixels wide.
    convertView.setMinimumWidth(this.ui.getResources().getDisplayMetrics().widthPixels - PayUtils.dipToPx(this.ui.mActivity, 72.0F));
    return convertView;
  }

  @Override
  public final Object getItem(int position)
  {
    // Returns the icon for the entry, not its label.
    return this.drawables.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_card_choose_spiner, null);
    ImageView imageView = (ImageView)itemView.findViewById(R.id.spiner_image);
    TextView textView = (TextView)itemView.findViewById(R.id.spiner_text);
    if (this.drawables.get(position) != null)
    {
      imageView.setImageDrawable((Drawable)this.drawables.get(position));
    }
    else
    {
      imageView.setVisibility(View.GONE);
    }
    textView.setText((CharSequence)this.texts.get(position));
    return itemView;
  }
}
