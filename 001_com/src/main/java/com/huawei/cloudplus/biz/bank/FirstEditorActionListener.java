/*
 * When the Next editor action fires on the watched text view, moves focus to the page's year box,
 * logging the view's text first.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 
 * 有效期编辑框完成键点击
 * 
 */
final class FirstEditorActionListener implements TextView.OnEditorActionListener {
    final BankCardPayPage page;

    FirstEditorActionListener(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final boolean onEditorAction(TextView oTextView, int id, KeyEvent event) {
        // A null view logs the text "null".
        PayUtils.logErrorMessage(BankCardPayPage.TAG, (oTextView == null ? null : oTextView.getText()) + "");
        if (id == EditorInfo.IME_ACTION_NEXT) {
            page.yearEdit.requestFocus();
        }

        // Returns true for every action id, so Done, Go and other actions are consumed without
        // default handling.
        return true;
    }
}
