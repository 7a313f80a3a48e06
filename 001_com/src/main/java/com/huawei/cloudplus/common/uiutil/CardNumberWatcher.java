/*
 * TextWatcher that splits a card number into groups of four characters separated by spaces.
 * beforeTextChanged clears the buffer and counts the spaces in the old text. onTextChanged copies
 * the new text and decides whether to reformat. afterTextChanged removes all spaces, inserts them
 * again, writes the result back and moves the cursor past any spaces it added.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.huawei.cloudplus.common.interfaces.IEditTextChanged;

final class CardNumberWatcher implements TextWatcher
{
    private final EditText editText;

    /**
     * Compared with lengthAfter in onTextChanged; equal lengths mean the edit needs no
     * reformatting.
     */
    int lengthBefore;

    int lengthAfter;

    boolean formatting;

    int cursorPos;

    private final IEditTextChanged changeListener;

    /**
     * Holds only the text after the latest edit, because beforeTextChanged empties it before
     * onTextChanged appends.
     */
    private StringBuffer digits;

    private char[] chars;

    /**
     * Spaces in the text before the edit; compared with the spaces inserted afterwards to decide
     * how far the cursor moves right.
     */
    int spaceCount;

    CardNumberWatcher(final EditText editText, final IEditTextChanged changeListener)
    {
        this.editText = editText;
        this.changeListener = changeListener;
        lengthBefore = 0;
        lengthAfter = 0;
        formatting = false;
        cursorPos = 0;
        digits = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public final void afterTextChanged(final Editable s)
    {
        if (formatting)
        {
            cursorPos = editText.getSelectionEnd();
            boolean hasUnChange = true;
            while (hasUnChange)
            {
                hasUnChange = false;
                // Removes one space per pass and rescans from the start until a full pass finds
                // none, e.g. "1234 5678" becomes "12345678".
                for (int idxCd = 0; idxCd < digits.length(); idxCd++)
                {
                    if (digits.charAt(idxCd) == " ".charAt(0))
                    {
                        hasUnChange = true;
                        digits.deleteCharAt(idxCd);
                        break;
                    }
                }
            }
            int addNum = 0;

            // Each insert lengthens the buffer, so checking fixed indexes 4, 9, 14 and 19 puts a
            // space after every four digits. For example, 16 digits become "1234 5678 9012 3456":
            // the 19-character result is too short to reach index 19.
            for (int idxCd = 0; idxCd < digits.length(); idxCd++)
            {
                if (idxCd == 4 || idxCd == 9 || idxCd == 14 || idxCd == 19)
                {
                    digits.insert(idxCd, " ");
                    addNum++;
                }
            }

            // Example: typing a fifth digit into "1234" gives "12345" with the cursor at 5,
            // spaceCount 0 and addNum 1, so the cursor moves to 6, after "1234 5". Losing spaces
            // never moves the cursor left.
            if (addNum > spaceCount)
            {
                cursorPos += (addNum - spaceCount);
            }

            chars = new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);
            final String formatted = digits.toString();
            // Keeps the cursor between 0 and the formatted length.
            if (cursorPos > formatted.length())
            {
                cursorPos = formatted.length();
            }
            else if (cursorPos < 0)
            {
                cursorPos = 0;
            }

            // 不允许超出最大长度
            if (cursorPos > 23)
            {
                cursorPos = 23;
            }
            // setText runs this watcher again. In that nested pass, onTextChanged sees formatting
            // still true and resets it, so the nested afterTextChanged does not reformat a second
            // time.
            editText.setText(formatted);
            Editable etext = editText.getText();
            Selection.setSelection(etext, cursorPos);

            formatting = false;

        }
        // 监听到输入字段的变化，马上回调
        if (changeListener != null)
        {
            changeListener.onTextChanged(null, null);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
        lengthBefore = s.length();
        if (digits.length() > 0)
        {
            digits.delete(0, digits.length());
        }
        spaceCount = 0;
        for (int idx = 0; idx < s.length(); idx++)
        {
            if (s.charAt(idx) == " ".charAt(0))
            {
                spaceCount++;
            }
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        lengthAfter = s.length();
        digits.append(s.toString());
        // Reformat only when the length changed, the text is longer than 3 characters, and this is
        // not the nested call from setText. For example, "123" to "1234" sets formatting.
        if ((lengthAfter == lengthBefore) || (lengthAfter <= 3) || formatting)
        {
            formatting = false;
        }
        else
        {
            formatting = true;
        }
    }
}
