/*
 * Adds no behaviour to EditText; its three constructors mirror the platform's, so the class can be
 * created in code or inflated from layout XML.
 */
package com.huawei.cp3.widget.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Base EditText of the library's input fields.
 */
public class HwErrorEditText extends EditText {

    public HwErrorEditText(Context context) {
        super(context);
    }

    public HwErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwErrorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
