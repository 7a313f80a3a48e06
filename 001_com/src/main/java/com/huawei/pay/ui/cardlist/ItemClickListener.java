/*
 * Click handler for one SingleChoiceAdapter row's radio button: it clears all stored choices,
 * records this row's state, forwards the click to the adapter's listener and refreshes the list.
 */
package com.huawei.pay.ui.cardlist;

import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

final class ItemClickListener
  implements View.OnClickListener
{
  final SingleChoiceAdapter adapter;
  final RadioButton button;
  final int position;

  ItemClickListener(SingleChoiceAdapter adapter, int position, RadioButton button)
  {
    this.adapter = adapter;
    this.position = position;
    this.button = button;
  }

  @Override
  public final void onClick(View view)
  {
    Iterator<String> iterator = this.adapter.checkedStates.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      this.adapter.checkedStates.put(key, Boolean.valueOf(false));
    }
    // Keys are positions as strings; the value is the button's checked state at the time of the
    // click.
    this.adapter.checkedStates.put(String.valueOf(this.position), Boolean.valueOf(this.button.isChecked()));
    // The tag is set before forwarding so the outer listener can read the row position from the
    // button.
    this.button.setTag(Integer.valueOf(this.position));
    this.adapter.clickListener.onClick(this.button);
    this.adapter.notifyDataSetChanged();
  }
}
