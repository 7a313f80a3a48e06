package com.huawei.cloudplus.common.config;

import java.io.Serializable;

/**
 * Enums serialize by constant name, so renaming a constant breaks restoring saved state that holds
 * it.
 */
public enum PageType implements Serializable {
    AGGREMENT_PAGE, // 协议页面
    BANKPAY_PAGE, // 银行卡支付页面
    BANKPAY_SMS_PAGE,
    BANKPAY_RESULT_PAGE, // 银行卡支付结果页面
    SELECT_PAY_PAGE, // 选择充值方式
    SELECT_OTHERPAY_PAGE, // 选择其他充值方式
    ALIPAY_PAGE, // 支付宝支付
    WelcomePage, // 欢迎页面
    RechargeMoneyPage, // 充值页面
    RechargeSelectPage, // 充值类型
    SmallPursePage, // 钱包页面
    SmallSmsPage, // 短信充值
    RechargeMoneyResultPage, // 充值结果
    LoginPursePage, // 登录钱包
    DEFAULT_PAGE, // 默认页面
    PAYPALPAY_PAGE, // Paypal支付
    BANK_INPUT_PAGE,
    BANK_ACCOUNT_BIND_PAGE// 银行卡绑定
}
