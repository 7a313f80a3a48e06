/*
 * Password field validator that caps input at 32 characters. It marks the field with the
 * CS_password_input_invalid message whenever ValidateUtils rejects the text, both after each edit
 * and on focus changes.
 */
package com.huawei.hwid.ui.common.inputcheck;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;

/**
 * @ClassName PasswordValidator
 */
public class PasswordValidator extends EditTextValidator {
    
    Context context = null;
    
    public PasswordValidator(Context context, EditText editText) {
        super(editText);
        this.context = context;
    }
    
    /**
     * A 40-character entry loses its last 8 characters, is written back and gets the cursor at its
     * end. Writing it back fires the watcher again, but the text is then 32 long, so no further
     * trim happens.
     */
    protected void checkLength(Editable s) {
        if (s != null && s.length() > 32) {
            s.delete(32, s.length());
            editText.setText(s);
            editText.setSelection(s.length());
        }
    }
    
    @Override
    public void onFocusStateChanged(View v, boolean hasFocus) {
        super.onFocusStateChanged(v, hasFocus);
        // Runs on focus gain and loss alike, except when an edited field loses focus while empty;
        // in that case the base class sets its own error instead.
        if(editText !=null && !ValidateUtils.isValidPassword(new String[]{editText.getText().toString()})) {
            editText.setError(context.getString(ResourceUtils.getStringId(context,
                "CS_password_input_invalid")));
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        checkLength(s);   
        if(editText !=null && !ValidateUtils.isValidPassword(new String[]{editText.getText().toString()})) {
            editText.setError(context.getString(ResourceUtils.getStringId(context,
                "CS_password_input_invalid")));
        }
    }
    
}
