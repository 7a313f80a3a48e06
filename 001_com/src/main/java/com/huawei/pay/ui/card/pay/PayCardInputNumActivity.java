/*
 * Card number entry screen that sends its next intent to PayCardInfoActivity and, like that
 * screen, returns false from shouldSetOrientation.
 */
package com.huawei.pay.ui.card.pay;

import android.content.Intent;

import com.huawei.pay.ui.card.CardInputNumActivity;

public class PayCardInputNumActivity extends CardInputNumActivity {
    @Override
    protected final void setNextIntent(Intent intent) {
        intent.setClass(this, PayCardInfoActivity.class);
    }

    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }
}
