/*
 * Reacts to focus changes on the card-number field of a CreditCardInputView by reading and
 * changing that view's package-visible widgets and its userEdited flag. Gaining focus shows the
 * delete button when the field has text. Losing focus after the user has edited sorts the text
 * into NULL, LESS, YES or ERROR, then either clears the error state or reports the generic credit
 * error.
 */
package com.huawei.cloudplus.biz.bank.creditcard;

import android.text.TextUtils;
import android.view.View;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

final class CardFocusListener implements View.OnFocusChangeListener{
    final CreditCardInputView creditView;

    CardFocusListener(CreditCardInputView creditCardInputView) {
        this.creditView = creditCardInputView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        PayUtils.logDebug(CreditCardInputView.TAG, "setOnFocusChangeListener " + hasFocus);
        if (hasFocus) {
            if (!TextUtils.isEmpty(creditView.cardNumberEdit.getText())){
                creditView.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Classification runs only once CardNumberWatcher has set userEdited, so losing focus
            // on a field nobody has typed in changes nothing.
            if (creditView.userEdited) {
                String resultString = null;
                String numb = creditView.cardNumberEdit.getText().toString();
                if (TextUtils.isEmpty(numb)) {
                    resultString = "NULL";
                } else {
                    // Whitespace is stripped before counting, so "4111 1111 1111 111" becomes 15
                    // characters and passes the length check.
                    String cardNumber = numb.replaceAll("\\s", "");
                    if (cardNumber.length() < 15) {
                        resultString = "LESS";
                    } else if (cardNumber.matches("\\d{15,}") || cardNumber.indexOf("*") >= 0) {
                        int afterCreditCardLength = cardNumber.length();
                        PayUtils.logDebug(CreditCardInputView.TAG, " afterCreditCardLength "
                                + afterCreditCardLength);
                        if (cardNumber.indexOf("*") < 0) {
                            resultString = "YES";
                        } else {
                            resultString = "YES";
                        }
                    } else {
                        resultString = "ERROR";
                    }
                }
                // Only YES and NULL change the UI; LESS and ERROR leave the delete button and any
                // existing error as they are.
                if ("YES".equals(resultString)) {
                    creditView.deleteButton.setVisibility(View.GONE);
                    PayUtils.logDebug(CreditCardInputView.TAG, "cardNumberEdit " + creditView.cardNumberEdit);
                    if(creditView.cardNumberEdit.getError() != null) {
                        creditView.cardNumberEdit.setError(null);
                    }
                    creditView.cardNumberEdit.setCompoundDrawables(null, null, null, null);
                } else if ("NULL".equals(resultString)) {
                    // Empty text after an edit goes to showCardError with isForce false, so
                    // showCardError's own non-empty and asterisk checks decide whether a message
                    // appears.
                    creditView.showCardError(false, R.string.huaweipay_credit_error, false);
                }
            }
        }
    }
}
