/*
 * Keeps an EditText's text grouped into blocks of four separated by spaces while the user types.
 * beforeTextChanged counts the old spaces, and onTextChanged buffers the new text and flags a
 * reformat. afterTextChanged then rebuilds the spacing, moves the cursor past added spaces and
 * writes the text back. Afterwards the callback, if set, is called with nulls.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class SpacedCardNumberWatcher implements TextWatcher {

    private final EditText editText;
    private final KeyValueCallback listener;
    int previousLength;
    int currentLength;
    boolean reformatPending;
    int cursorPosition;
    private char[] chars;
    private StringBuffer digits;
    int spaceCount;

    SpacedCardNumberWatcher(EditText editText, KeyValueCallback listener) {
        this.editText = editText;
        this.listener = listener;
        previousLength = 0;
        currentLength = 0;
        reformatPending = false;
        cursorPosition = 0;
        digits = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (reformatPending) {
            cursorPosition = editText.getSelectionEnd();

            for (int i = 0; i < digits.length();) {
                if (digits.charAt(i) == " ".charAt(0)) {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int additionalSpaces = 0;
            for (int i = 0; i < digits.length(); i++) {
                // Indexes are checked after earlier inserts, so a space lands after every four
                // digits; "1234567890" becomes "1234 5678 90".
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    digits.insert(i, " ");
                    additionalSpaces++;
                }
            }
            // Example: typing a fifth digit after "1234" gives spaceCount 0 and one added space,
            // so the cursor moves from 5 to 6, past the space.
            if (additionalSpaces > spaceCount) {
                cursorPosition += additionalSpaces - spaceCount;
            }

            chars = new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);
            String formatted = digits.toString();
            if (cursorPosition > formatted.length()) {
                cursorPosition = formatted.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            if (cursorPosition > 23) {
                cursorPosition = 23;
            }

            // setText fires this watcher again, but those nested calls see equal lengths, so
            // reformatPending stays false and no loop follows.
            editText.setText(formatted);

            Selection.setSelection(editText.getText(), cursorPosition);

            reformatPending = false;
        }
        
        if (listener!=null) {
        	listener.onKeyValue(null, null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Runs before each edit. The buffer is emptied here so that onTextChanged can refill it
        // with the full new text.
        previousLength = s.length();
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == " ".charAt(0)) {
                spaceCount++;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        currentLength = s.length();
        digits.append(s.toString());
        // A length change above 3 characters sets the flag; equal lengths, such as the echo from
        // setText, clear it.
        if (currentLength != previousLength && currentLength > 3
                && !reformatPending) {
            reformatPending = true;
        } else {
            reformatPending = false;
        }
    }
}
