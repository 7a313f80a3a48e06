/*
 * Caches the text view of a recycled SingleChoiceAdapter row.
 */
package com.huawei.pay.ui.cardlist;

import android.widget.TextView;

final class ItemViewHolder
{
  TextView nameView;

  private ItemViewHolder()
  {
  }

  ItemViewHolder(byte paramByte)
  {
    this();
  }
}
