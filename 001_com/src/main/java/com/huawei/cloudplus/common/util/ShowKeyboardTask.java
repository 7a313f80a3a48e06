/*
 * TimerTask that, when run, asks the InputMethodManager from the EditText's context to show the
 * soft keyboard for that field, with no extra flags.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    private final EditText editText;

    ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        Context context = this.editText.getContext();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.editText, 0);
    }
}
