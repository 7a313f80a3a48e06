/*
 * NumberKeyListener filters typed characters against the accepted array, and the text input type
 * keeps the letter key reachable.
 */
package com.huawei.pay.ui.apksign;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets an ID card number field take digits and the check letter X only.
 */
public final class IdCardKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'X', 'x'};

    @Override
    protected char[] getAcceptedChars() {
        // Returns a copy so that callers cannot change the shared array.
        return ACCEPTED.clone();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
