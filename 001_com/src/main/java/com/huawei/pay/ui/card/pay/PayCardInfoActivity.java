/*
 * Card info screen whose orientation hook returns false to its base class.
 */
package com.huawei.pay.ui.card.pay;

import com.huawei.pay.ui.card.CardInfoActivity;

public class PayCardInfoActivity extends CardInfoActivity {
    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }
}
