/*
 * Maps HwPayKeyBoardView events onto the card input: key clicks append digits, cancel deletes the
 * last character, a long press on delete clears everything, and confirm hides the keyboard and
 * shows the bottom tips again.
 */
package com.huawei.pay.ui.oobe;

import android.view.View;

final class InputKeyBoardListener implements
        com.huawei.pay.ui.widget.KeyBoardListener {

    final com.huawei.pay.ui.oobe.CardInputOobeActivity activity;

    InputKeyBoardListener(CardInputOobeActivity act) {
        activity = act;
    }


    @Override
    public final void onKeyClick(int key) {
        activity.inputView.appendDigit(key);
    }

    @Override
    public final void onConfirm() {
        activity.keyBoard.setVisibility(View.GONE);
        activity.setBottomTipsVisible(true);
    }

    @Override
    public final void onCancel() {
        activity.inputView.deleteLastChar();
    }

    @Override
    public final void onDeleteLongPress() {
        activity.inputView.clearInput();
    }
}
