/*
 * Base validator that attaches itself to an EditText as both text watcher and focus listener;
 * subclasses supply the error text and a focus hook.
 */
package com.huawei.hwid.ui.common.inputcheck;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * @ClassName EditTextValidator
 */
public class EditTextValidator implements TextWatcher, View.OnFocusChangeListener {
    
    protected EditText editText = null;
    
    /**
     * Counts text changes since construction, including changes made by code. The empty-field
     * error is raised only once this count is above zero, so an untouched field is never flagged.
     */
    int changeCount = 0;
    
    public EditTextValidator(EditText editText) {
        this.editText = editText;
        if (this.editText != null) {
            this.editText.addTextChangedListener(this);
            this.editText.setOnFocusChangeListener(this);
        }
    }
    
    public String getErrorMessage() {
        return null;
    }
    
    public void onFocusStateChanged(View v, boolean hasFocus) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {}
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus leaves a field that was edited and is now empty, the error comes from
        // getErrorMessage and the hook is skipped; the base message is null, which clears the
        // error. Every other focus change goes to onFocusStateChanged.
        if (!hasFocus && (changeCount > 0) && (null != editText) && (0 == editText.length())) {
            editText.setError(getErrorMessage());
        } else {
            
            onFocusStateChanged(v, hasFocus);
        }
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeCount++;
    }
    
}
