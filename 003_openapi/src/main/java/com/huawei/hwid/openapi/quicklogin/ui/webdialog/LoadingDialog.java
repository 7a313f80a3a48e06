/*
 * Builds a plain dialog with a spinner and a text line in code, without a layout resource.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a text, shown while a page loads.
 */
class LoadingDialog extends Dialog {
    private final TextView textView;

    LoadingDialog(Context context, String text) {
        super(context);
        // The TextView is made in the constructor, so setLoadingText works even before the dialog
        // is first shown.
        textView = new TextView(context);
        textView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A LinearLayout is horizontal by default, so the spinner sits to the left of the text.
        LinearLayout layout = new LinearLayout(getContext());
        layout.addView(new ProgressBar(getContext()));
        layout.addView(textView);
        setContentView(layout);
    }

    /**
     * Changes the text in place, and it also takes effect while the dialog is showing.
     */
    void setLoadingText(String text) {
        textView.setText(text);
    }
}
