/*
 * Callback the host activity implements to receive the channel chosen on confirm.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.bank.MyPayType;

public abstract interface PayChannelSelectListener {
    public abstract void onChannelSelected(MyPayType payType);
}
