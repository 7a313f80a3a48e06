package com.huawei.cloudplus.common.constant;

import java.io.Serializable;

/**
 * Enum constants serialize by name, so renaming one breaks reading stored values. Reordering
 * changes ordinal().
 */
public enum Pages implements Serializable {

    /** 协议界面 */
    AGGREMENT_PAGE,
    /** 银行卡支付界面 */
    BANKPAY_PAGE,
    /** 短信支付界面 */
    BANKPAY_SMS_PAGE,
    /** 银行卡支付结果界面 */
    BANKPAY_RESULT_PAGE,
    /** 选择支付方式界面 */
    SELECT_PAY_PAGE,
    /** 其他支付方式界面 */
    SELECT_OTHERPAY_PAGE,
    /** 支付宝界面 */
    ALIPAY_PAGE,
    /** 欢迎界面 */
    WelcomePage,
    /** 充值界面 */
    RechargeMoneyPage,
    /** 充值选择界面 */
    RechargeSelectPage,
    /** 小额支付界面 */
    SmallPursePage,
    /** 计费中心充值成功界面 */
    RechargeMoneyResultPage,
    /** 登录支付界面 */
    LoginPursePage,
    /** 默认 */
    DEFAULT_PAGE,
    /** PayPal支付界面 */
    PAYPALPAY_PAGE;

    /**
     * Enum constructors are always private. This one takes no arguments, so the constants carry no
     * data.
     */
    private Pages() {

    }
}
