/*
 * Helpers for payment input fields: a three-way regex check of a TextView's text, and two ways to
 * attach a watcher that reports edits to a listener, one also grouping the text into
 * four-character blocks.
 */
package com.huawei.pay.core;

import android.widget.EditText;
import android.widget.TextView;

import com.huawei.pay.callback.PayCompletionListener;

public final class TextInputUtils {
    public static String checkMatch(TextView view, String regex) {
        String input = view.getText().toString();
        // Empty or null text gives "NULL" before the regex runs, letting callers tell missing
        // input from a mismatch; matches must cover the whole text.
        if (PayUtils.isNullOrEmpty(input)) {
            return "NULL";
        }
        if (input.matches(regex)) {
            return "YES";
        }
        return "NO";
    }

    public static void addTextListener(EditText editText, PayCompletionListener listener) {
        ChangeNotifyWatcher tw = new ChangeNotifyWatcher(listener);
        editText.addTextChangedListener(tw);
    }

    public static void addFormatListener(EditText editText, PayCompletionListener listener) {
        CardNumberFormatWatcher fw = new CardNumberFormatWatcher(editText, listener);
        editText.addTextChangedListener(fw);
    }
}
