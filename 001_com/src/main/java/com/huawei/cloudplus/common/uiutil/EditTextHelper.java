/*
 * Builds and wires numeric EditText fields. One factory makes a full-width, fixed-style number
 * input. One validator reports the field's text state as a string token. Three methods attach
 * different TextWatcher kinds that report edits through KeyValueCallback instances.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.KeyValueCallback;
import com.huawei.cloudplus.common.util.PayUtils;

public class EditTextHelper
{
    private static final String TAG = EditTextHelper.class.getName();

    public static EditText createEditText(final Activity activity)
    {
        final EditText editText = new EditText(activity);
        editText.setTextSize(18.0f);
        // TYPE_CLASS_NUMBER asks the soft keyboard for a numeric layout.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHintTextColor(Color.parseColor("#b6b6b6"));
        // Width -1 is LayoutParams.MATCH_PARENT, so the field fills its parent's width; the height
        // is 48 dp passed through PayUtils.dipToPx.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, PayUtils.dipToPx(editText.getContext(), 48.0f));
        editText.setLayoutParams(layoutParams);
        editText.setBackgroundResource(R.drawable.edit_text_backgroud_selector);
        return editText;
    }

    /**
     * Returns "NULL" for empty text, "YES" when the whole text matches regex, and "NO"
     * otherwise. String.matches needs a full match, so "123a" fails "\\d+".
     */
    public static String validateText(final TextView textView, final String regex)
    {
        String result;
        // result starts as the text, but every branch below overwrites it, so only one of the
        // three tokens is returned.
        final String text = result = textView.getText().toString();
        if (TextUtils.isEmpty(text))
        {
            result = "NULL";
        }
        else if (text.matches(regex))
        {
            result = "YES";
        }
        else
        {
            result = "NO";
        }
        return result;
    }

    public static void addTextWatcher(final EditText editText,
            final KeyValueCallback keyValueCallback)
    {
        // addTextChangedListener adds a watcher rather than replacing one, so calling these
        // methods twice on one field makes each edit fire both watchers.
        editText.addTextChangedListener(new SimpleTextWatcher(keyValueCallback));
    }

    public static void addTextWatcherWithCallbacks(final EditText editText,
            final KeyValueCallback keyValueCallback1,
            final KeyValueCallback keyValueCallback2)
    {
        // Both callbacks go to a single ChangeTextWatcher, in the order given.
        editText.addTextChangedListener(new ChangeTextWatcher(keyValueCallback1, keyValueCallback2));
    }

    public static void addTextWatcherWithText(
            final EditText editText, final KeyValueCallback keyValueCallback)
    {
        // SpacedCardNumberWatcher receives the EditText itself as well as the callback.
        editText.addTextChangedListener(new SpacedCardNumberWatcher(editText, keyValueCallback));
    }
}
