/*
 * Card reader listener for CardInputOobeActivity that writes a read card number into the input
 * field. The activity is held weakly so the reader does not keep it alive; start and failure
 * events are ignored.
 */
package com.huawei.pay.ui.oobe;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;

import com.huawei.wallet.logic.cardread.CardReadListener;
import com.huawei.wallet.logic.cardread.CardReadResult;

import java.lang.ref.WeakReference;

final class WeakActivityListener implements
        CardReadListener {
    
    private WeakReference<com.huawei.pay.ui.oobe.CardInputOobeActivity> activityRef;
    
    public WeakActivityListener(CardInputOobeActivity act) {
        activityRef = new WeakReference<CardInputOobeActivity>(act);
    }


    @Override
    public final void onLoadStarted() {
    }


    @Override
    public final void onDataLoaded(CardReadResult dataInfo) {
        if ((dataInfo != null) && (activityRef != null)) {
            CardInputOobeActivity act = activityRef.get();
            // A null result, a collected activity, a missing input view or an empty number all
            // leave the field as it is.
            if ((act != null) && (act.inputView != null) && (!TextUtils.isEmpty(dataInfo.cardNo))) {
                act.inputView.cardNumberInput.setText(dataInfo.cardNo);
                Editable editable = act.inputView.cardNumberInput.getText();
                // Moves the cursor to the end so typing continues after the filled number.
                if ((editable instanceof Spannable)) {
                    Selection.setSelection((Spannable) editable, editable.length());
                }
            }
        }
    }


    @Override
    public final void onLoadFailed() {

    }
}
