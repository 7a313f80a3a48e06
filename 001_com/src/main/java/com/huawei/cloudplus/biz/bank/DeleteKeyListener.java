/*
 * Watches the delete key on a view and acts on the page's card number box.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.KeyEvent;
import android.view.View;

/**
 * 
 * 银行卡编辑删除按钮键入
 * 
 */
final class DeleteKeyListener implements View.OnKeyListener {
    final BankCardPayPage page;

    DeleteKeyListener(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final boolean onKey(View oView, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String cardNumber = page.cardNumberEdit.getText().toString();
            // Any "*" after index 0, as in "6222****1234", makes delete clear the whole field. A
            // leading "*" alone does not.
            if (cardNumber != null && cardNumber.indexOf("*") > 0) {
                page.cardNumberEdit.setText("");
            }
            page.cardNumberEdit.requestFocus();
        }
        // Returning false lets the key continue to default handling, so a normal delete still
        // removes one character.
        return false;
    }

}
