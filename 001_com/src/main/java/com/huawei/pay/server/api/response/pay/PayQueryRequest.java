/*
 * Parameters for querying a payment result: account, user, pay id, bank code, order state and
 * merchant key, plus DeviceInfo's device fields.
 */
package com.huawei.pay.server.api.response.pay;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 支付结果查询参数
 */

public final class PayQueryRequest extends DeviceInfo {
    /**
     * accountId
     */
    public String accountId;

    /**
     * userId
     */
    public String userId;

    /**
     * payId
     */
    public String payId;

    /**
     * 银行编码
     */
    public String bankCode;

    /**
     * 订单状态
     */
    public String orderState;

    public String merchantKey;
}
