package com.huawei.pay.bank;

/**
 * 银行卡选取
 */
public final class CardOption {
    /**
     * 是否支持快捷支付
     */
    public boolean supportsQuickPay = false;

    /**
     * 是否支持退款
     */
    public boolean supportsRefund = false;

    /**
     * 银行名称
     */
    public String bankName;

}
