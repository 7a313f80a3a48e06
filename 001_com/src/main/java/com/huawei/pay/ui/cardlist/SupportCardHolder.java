/*
 * Holds one supported-card row's views: the bank name and two flag icons.
 */
package com.huawei.pay.ui.cardlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 返回储存添加的银行卡
 */
final class SupportCardHolder {
    TextView bankName;
    ImageView debitIcon;
    ImageView creditIcon;
}
