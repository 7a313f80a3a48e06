/*
 * Key listener on the card number field: it saves the field's error when the last checked length
 * is 22, shows that error again at 23, and clears masked numbers on delete.
 */
package com.huawei.pay.ui.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class CardNumberKeyListener implements View.OnKeyListener {
    final CardNumberInputHelper helper;

    CardNumberKeyListener(CardNumberInputHelper cardNumberInputHelper) {
        this.helper = cardNumberInputHelper;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (this.helper.length == 22) {
            this.helper.lastError = this.helper.cardNumberInput.getError();
        } else if (this.helper.length == 23 && !TextUtils.isEmpty(this.helper.lastError)) {
            this.helper.cardNumberInput.setError(this.helper.lastError);
        }
        // Delete on text containing '*' empties the whole field rather than one character;
        // returning false lets the key event continue to its default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String orginCardNo = this.helper.cardNumberInput.getText().toString();
            if (!TextUtils.isEmpty(orginCardNo) && orginCardNo.indexOf("*") >= 0) {
                this.helper.cardNumberInput.setText("");
            }
            this.helper.cardNumberInput.requestFocus();
        }
        return false;
    }
}
