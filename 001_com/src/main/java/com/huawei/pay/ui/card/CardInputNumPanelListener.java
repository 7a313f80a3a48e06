/*
 * Maps the on-screen number keyboard to the card-number input: a key appends its digit, cancel
 * deletes the last character, a long press on delete clears the field, and confirm resets the
 * keyboard view.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.ui.widget.KeyBoardListener;

final class CardInputNumPanelListener implements KeyBoardListener
{

    CardInputNumPanelListener(CardInputNumActivity activity)
    {
        this.activity = activity;
    }

    public final void onKeyClick(int i)
    {
        activity.cardNumInput.appendDigit(i);
    }

    public final void onConfirm()
    {
        activity.resetKeyBoardView();
    }

    public final void onCancel()
    {
        activity.cardNumInput.deleteLastChar();
    }

    public final void onDeleteLongPress()
    {
        activity.cardNumInput.clearInput();
    }

    final CardInputNumActivity activity;
}
