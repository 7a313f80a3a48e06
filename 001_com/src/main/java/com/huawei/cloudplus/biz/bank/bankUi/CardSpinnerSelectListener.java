/*
 * Switches the card step between entering a new card and paying with a bound card whenever the
 * spinner selection changes, then refreshes the next button.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;
import android.widget.AdapterView;

final class CardSpinnerSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final BankInputCardNumUI ui;

  CardSpinnerSelectListener(BankInputCardNumUI inputUi)
  {
    this.ui = inputUi;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
  {
    // The last entry stands for entering a new card
    if (position == this.ui.cardAdapter.getCount() - 1)
    {
      this.ui.isBoundCardMode = false;
      this.ui.cardInputView.setVisibility(0);
      // 8 is GONE and 0 is VISIBLE. A new card needs the number input, not the password views or
      // extraView.
      this.ui.passwordEdit.setVisibility(8);
      this.ui.forgetPasswordText.setVisibility(8);
      if (this.ui.extraView != null)
        this.ui.extraView.setVisibility(8);
    }
    else
    {
      this.ui.isBoundCardMode = true;
      this.ui.cardInputView.setVisibility(8);
      // A non-UnionPay card shows extraView when it exists, otherwise the password field and
      // forgot link. For UnionPay, no password view is changed here.
      if (!"UnionPay".equals(this.ui.selectedBankCard.getChannel()))
      {
        if (this.ui.extraView != null)
          this.ui.extraView.setVisibility(0);
        else
        {
          this.ui.passwordEdit.setVisibility(0);
          this.ui.forgetPasswordText.setVisibility(0);
        }
      }
    }
    this.ui.updateNextButton();
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView)
  {
  }
}
