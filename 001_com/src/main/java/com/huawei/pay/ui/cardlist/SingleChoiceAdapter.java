/*
 * Adapter for a single-choice list of strings, where each row shows text beside a radio button.
 * Checked state is kept in checkedStates, keyed by position string. ItemClickListener rewrites it
 * on each click and getView sets each button from it, so the map, not the views, holds the
 * selection.
 */
package com.huawei.pay.ui.cardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

public final class SingleChoiceAdapter extends BaseAdapter
{
  View.OnClickListener clickListener;
  HashMap<String, Boolean> checkedStates = new HashMap<>();
  private Context mContext;
  private LayoutInflater inflater;
  private ArrayList<String> items;

  public SingleChoiceAdapter(Context context, ArrayList<String> items, View.OnClickListener clickListener)
  {
    // With a null context every field except checkedStates stays null.
    if (context != null)
    {
      this.mContext = context;
      this.items = items;
      this.inflater = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      this.clickListener = clickListener;
    }
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The row position doubles as the item id.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder holder;
    if (convertView == null)
    {
      holder = new ItemViewHolder((byte) 0);
      // Inflating against the parent without attaching gives the row the list's layout params.
      convertView = this.inflater.inflate(LayoutIds.hwpay_list_text_view_item, parent, false);
      holder.nameView = ((TextView)convertView.findViewById(ViewIds.item_text_view));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ItemViewHolder)convertView.getTag();
    }
    holder.nameView.setText((CharSequence)this.items.get(position));
    RadioButton radioButton = (RadioButton)convertView.findViewById(ViewIds.item_radiobutton);
    // A fresh listener is attached on each bind because a recycled row may now stand for a
    // different position.
    radioButton.setOnClickListener(new ItemClickListener(this, position, radioButton));
    // Row 0 is recorded as true in checkedStates until a choice is recorded; every row shows its stored state.
    if (position == 0 && this.checkedStates.isEmpty())
    {
      this.checkedStates.put(String.valueOf(position), Boolean.TRUE);
    }
    // Rows with no entry, or a false one, show unchecked.
    radioButton.setChecked(Boolean.TRUE.equals(this.checkedStates.get(String.valueOf(position))));
    return convertView;
  }
}
