/*
 * Clears the card-number field when the delete button is tapped. If the field was not focused, it
 * focuses it and toggles the soft keyboard. It then hides the button and removes the error text
 * and compound drawables, the same reset CardNumberWatcher applies to empty text.
 */
package com.huawei.cloudplus.biz.bank.creditcard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.cloudplus.common.util.PayUtils;

final class ClearClickListener implements View.OnClickListener{
    final CreditCardInputView creditView;

    ClearClickListener(CreditCardInputView creditCardInputView) {
        this.creditView = creditCardInputView;
    }

    @Override
    public final void onClick(View view) {
        creditView.cardNumberEdit.setText(null);
        if (!creditView.cardNumberEdit.isFocused()) {
            creditView.cardNumberEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) creditView.cardNumberEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput opens the keyboard when it is hidden, so a new number can be typed
            // straight away.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        creditView.deleteButton.setVisibility(View.GONE);
        PayUtils.logDebug(CreditCardInputView.TAG, "cardNumberEdit " + creditView.cardNumberEdit);
        // The error is cleared only when one is set, which keeps the field from being touched
        // otherwise.
        if(creditView.cardNumberEdit.getError() != null) {
            creditView.cardNumberEdit.setError(null);
        }
        creditView.cardNumberEdit.setCompoundDrawables(null, null, null, null);
    }
}
