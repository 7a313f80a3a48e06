/*
 * Caches one bound-card row's views, kept in the row's tag by ForgetPwdCardAdapter.
 */
package com.huawei.pay.ui.cardlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 返回储存 忘记登录密码 绑定的银行卡
 */
final class ForgetPwdCardHolder {
    LinearLayout cardLayout;
    TextView bankName;
    TextView cardContent;
    TextView existTips;
    View divider;
}
