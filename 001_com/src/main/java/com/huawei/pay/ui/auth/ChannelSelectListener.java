package com.huawei.pay.ui.auth;

import com.huawei.pay.bank.BankPayRequest;

/**
 * onChannelSelected接口
 * 
 */
public interface ChannelSelectListener {
    /**
     * 回调参数函数
     * 
     * @param fragment
     *            对话框
     * @param result
     *            结果
     */
    void onChannelSelected(PayResultDialog fragment, boolean result);

    /**
     * onPayInfo
     * 
     * @param payInfo
     *            BankPayRequest
     */
    void onPayInfo(BankPayRequest payInfo);
}
