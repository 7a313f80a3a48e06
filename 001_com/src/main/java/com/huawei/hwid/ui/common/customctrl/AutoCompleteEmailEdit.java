/*
 * Email field whose dropdown offers the typed text joined with each configured address suffix.
 * initAdapter must run first: it loads the suffixes from the CS_EmailSuffix array resource and
 * creates the list. Until then the list is null, and updateSuggestions does nothing.
 */
package com.huawei.hwid.ui.common.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.huawei.hwid.core.sms.ResourceUtils;

import java.util.ArrayList;

/**
 * @ClassName AutoCompleteEmailEdit
 */
public class AutoCompleteEmailEdit extends AutoCompleteTextView {
    
    private ArrayList suggestions = null;
    
    private ArrayAdapter adapter = null;
    
    private Context context = null;
    
    private CharSequence[] suffixes = new CharSequence[0];
    
    public AutoCompleteEmailEdit(Context context) {
        super(context);
        this.context = context;
    }
    
    public AutoCompleteEmailEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void initAdapter() {
        suffixes = getResources().getTextArray(ResourceUtils.getArrayId(context, "CS_EmailSuffix"));
        suggestions = new ArrayList(suffixes.length);
        
        adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, suggestions);
        setAdapter(adapter);
        
        // A single typed character is enough to open the dropdown.
        setThreshold(1);
    }
    
    public void updateSuggestions(String emailPrefix) {
        // Once the text contains '@', the list is left as it was, so the dropdown keeps filtering
        // the last set of full addresses. With three suffixes, a prefix yields three entries, each
        // starting with that prefix.
        if (emailPrefix != null && emailPrefix.indexOf('@') == -1 && suggestions != null) {
            suggestions.clear();
            for (int i = 0; i < suffixes.length; ++i) {
                suggestions.add(emailPrefix.concat(suffixes[i].toString()));
            }
            adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, suggestions);
            setAdapter(adapter);
        }
    }
    
}
