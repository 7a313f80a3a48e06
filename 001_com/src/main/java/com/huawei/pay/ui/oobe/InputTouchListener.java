/*
 * Shows the custom keyboard on the first touch of the card-number field and hides the bottom tips,
 * then forwards every event to the field so its cursor still moves; returning true consumes the
 * event.
 */
package com.huawei.pay.ui.oobe;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {

    final com.huawei.pay.ui.oobe.CardInputOobeActivity activity;

    InputTouchListener(CardInputOobeActivity act) {
        activity = act;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.keyBoard.getVisibility() != View.VISIBLE) {
            // 输入卡号时隐藏温馨提示
            activity.keyBoard.setVisibility(View.VISIBLE);
            activity.setBottomTipsVisible(false);
        }
        activity.inputView.cardNumberInput.onTouchEvent(event);
        return true;
    }
}
