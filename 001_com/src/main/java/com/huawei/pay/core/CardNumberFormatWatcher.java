/*
 * Groups an EditText's text into blocks of four separated by spaces as the user types, then
 * notifies the listener. beforeTextChanged counts the old spaces, onTextChanged copies the new
 * text and decides whether to reformat, and afterTextChanged strips spaces, reinserts them, shifts
 * the cursor and writes the text back.
 */
package com.huawei.pay.core;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.huawei.pay.callback.PayCompletionListener;

final class CardNumberFormatWatcher implements TextWatcher {
    final EditText editText;
    final PayCompletionListener listener;
    int beforeLength;
    int afterLength;
    /**
     * True only from an onTextChanged that saw the length change on text longer than three
     * characters until the afterTextChanged that reformats it.
     */
    boolean selfChanging;
    int cursorPosition;
    private StringBuffer digitBuffer;
    int spaceCount;
    private char[] chars;

    CardNumberFormatWatcher(EditText editText, PayCompletionListener listener) {
        this.editText = editText;
        this.listener = listener;
        this.beforeLength = 0;
        this.afterLength = 0;
        this.selfChanging = false;
        this.cursorPosition = 0;
        this.digitBuffer = new StringBuffer();
        this.spaceCount = 0;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int len;
        int i;
        if (this.selfChanging) {
            this.cursorPosition = this.editText.getSelectionEnd();

            // Strip all existing spaces
            i = 0;
            while (i < digitBuffer.length()) {
                if (digitBuffer.charAt(i) == " ".charAt(0)) {
                    digitBuffer.deleteCharAt(i);
                } else {
                    i += 1;
                }
            }

            // Re-insert a space after every group of four characters
            i = 0;
            int spacesInserted = 0;
            // Spaces land at indexes 4, 9, 14, 19 and 24 of the growing buffer, so "123456789"
            // becomes "1234 5678 9"; text past the fifth space gets no more separators.
            while (i < digitBuffer.length()) {
                boolean shouldIncrease;
                if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                    shouldIncrease = true;
                } else {
                    shouldIncrease = false;
                }
                if (shouldIncrease) {
                    digitBuffer.insert(i, " ");
                    spacesInserted += 1;
                }
                i += 1;
            }

            // Move the cursor past newly added spaces
            if (spacesInserted > this.spaceCount) {
                this.cursorPosition += spacesInserted - this.spaceCount;
            }

            len = digitBuffer.length();
            this.chars = new char[len];
            this.digitBuffer.getChars(0, digitBuffer.length(), this.chars, 0);
            String newString = digitBuffer.toString();
            if (this.cursorPosition > newString.length()) {
                this.cursorPosition = newString.length();
            } else if (this.cursorPosition < 0) {
                this.cursorPosition = 0;
            }
            if (this.cursorPosition > 27){
                this.cursorPosition = 27;
            }
            // setText fires these callbacks again while selfChanging is still true, so the nested
            // onTextChanged clears it and the nested pass does not reformat, which stops endless
            // recursion.
            this.editText.setText(newString);
            Selection.setSelection(this.editText.getText(), this.cursorPosition);
            this.selfChanging = false;
        }
        // Runs after every change, reformatted or not, including the nested one fired by setText.
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.beforeLength = text.length();

        // Drops the previous edit's text so onTextChanged appends only the current one.
        if (digitBuffer.length() > 0) {
            digitBuffer.delete(0, digitBuffer.length());
        }

        // Number of spaces before this edit, compared in afterTextChanged with the spaces it
        // inserts.
        this.spaceCount = 0;
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == " ".charAt(0)) {
                spaceCount += 1;
            }
            i += 1;
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        this.afterLength = text.length();
        digitBuffer.append(text.toString());
        if (this.afterLength != this.beforeLength && this.afterLength > 3 && !this.selfChanging) {
            this.selfChanging = true;
        } else {
            this.selfChanging = false;
        }
    }
}
