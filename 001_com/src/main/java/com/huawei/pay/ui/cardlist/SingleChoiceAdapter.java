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

/**
 * Single-choice list whose checked state is kept in checkedStates, keyed by position as a string,
 * for example "0".
 */
public final class SingleChoiceAdapter extends BaseAdapter
{
  View.OnClickListener clickListener;
  HashMap<String, Boolean> checkedStates = new HashMap<>();
  private Context mContext;
  private LayoutInflater inflater;
  private ArrayList<String> items;

  public SingleChoiceAdapter(Context paramContext, ArrayList<String> paramArrayList, View.OnClickListener paramOnClickListener)
  {
    // A null context leaves every field unset, including items and inflater.
    if (paramContext != null)
    {
      this.mContext = paramContext;
      this.items = paramArrayList;
      this.inflater = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      this.clickListener = paramOnClickListener;
    }
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ItemViewHolder localItemViewHolder;
    if (paramView == null)
    {
      localItemViewHolder = new ItemViewHolder((byte) 0);
      // Passing the parent with attach false gives the row the parent's layout params but leaves
      // adding it to the list.
      paramView = this.inflater.inflate(LayoutIds.hwpay_list_text_view_item, paramViewGroup, false);
      localItemViewHolder.nameView = ((TextView)paramView.findViewById(ViewIds.item_text_view));
      paramView.setTag(localItemViewHolder);
    }
    else
    {
      localItemViewHolder = (ItemViewHolder)paramView.getTag();
    }
    localItemViewHolder.nameView.setText((CharSequence)this.items.get(paramInt));
    RadioButton localRadioButton = (RadioButton)paramView.findViewById(ViewIds.item_radiobutton);
    // A new listener on every bind, because a recycled row's radio button now stands for a
    // different position.
    localRadioButton.setOnClickListener(new ItemClickListener(this, paramInt, localRadioButton));
    // Row 0 is recorded as true in checkedStates until a choice is recorded; every row shows its stored state.
    if (paramInt == 0 && this.checkedStates.isEmpty())
    {
      this.checkedStates.put(String.valueOf(paramInt), Boolean.TRUE);
    }
    localRadioButton.setChecked(Boolean.TRUE.equals(this.checkedStates.get(String.valueOf(paramInt))));
    return paramView;
  }
}
