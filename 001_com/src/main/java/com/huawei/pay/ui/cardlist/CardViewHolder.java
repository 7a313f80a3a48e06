/*
 * Caches one card row's views so CardListAdapter can rebind a recycled row without repeating
 * findViewById.
 */
package com.huawei.pay.ui.cardlist;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CardViewHolder
{
  TextView amountView;
  LinearLayout amountLayout;
  TextView errorView;
  TextView nameView;
  TextView typeView;

  private CardViewHolder()
  {
  }

  CardViewHolder(byte paramByte)
  {
    this();
  }
}
