/*
 * Handles key events on the card-number field. It saves the field's error text when the recorded
 * length is 22 and restores it at 23. On delete, a masked number containing "*" is cleared
 * completely, while a plain number only shows the delete button. It always returns false, so the
 * key still reaches the EditText's default handling.
 */
package com.huawei.cloudplus.biz.bank.creditcard;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class CardKeyListener implements View.OnKeyListener{
    final CreditCardInputView creditView;

    CardKeyListener(CreditCardInputView creditCardInputView) {
        this.creditView = creditCardInputView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        PayUtils.logDebug(CreditCardInputView.TAG, "setOnKeyListener" + creditView.inputLength);
        // inputLength is the text length including spaces, as last written by CardNumberWatcher,
        // so these checks see the length recorded at the last text change.
        if (creditView.inputLength == 22) {
            // 记录此时的错误提示
            creditView.lastError = creditView.cardNumberEdit.getError();
        } else if (creditView.inputLength == 23) {
            // 恢复错误提示
            if (!TextUtils.isEmpty(creditView.lastError)) {
                creditView.cardNumberEdit.setError(creditView.lastError);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String numb = creditView.cardNumberEdit.getText().toString();
            if (!TextUtils.isEmpty(numb)) {
                // The test is > 0, so an asterisk in the very first position does not count as a
                // masked number.
                if (numb.indexOf("*") > 0) {
                    // 点击退格清空已输入内容
                    creditView.cardNumberEdit.setText("");
                } else {
                    // 显示删除按钮
                    creditView.deleteButton.setVisibility(View.VISIBLE);
                }
            }
            creditView.cardNumberEdit.requestFocus();
        }
        return false;
    }
}
