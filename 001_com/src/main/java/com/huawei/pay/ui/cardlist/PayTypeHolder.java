/*
 * Caches one payment-method row's views, built once in bindView and kept in the row's tag.
 */
package com.huawei.pay.ui.cardlist;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 返回储存用户添加的卡银行
 */
final class PayTypeHolder {
    RelativeLayout itemLayout;

    ImageView cardIcon, verifyStateIcon;

    TextView titleView;

    TextView descrView;

    TextView tipsView;

    RadioButton radioButton;
}
