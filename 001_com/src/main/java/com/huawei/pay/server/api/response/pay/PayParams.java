package com.huawei.pay.server.api.response.pay;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 支付参数
 */
public final class PayParams extends DeviceInfo {

    /**
     * 处理结果码
     */
    public String returnCode;

    /**
     * 附加信息
     */
    public String extraInfo;

    /**
     * order title
     */
    public String orderTitle;

    /**
     * transaction id
     */
    public String transactionId;

    /**
     * request id.
     */
    public String requestId;

    /**
     * merchant number.
     */
    public String merchantNo;

    /**
     * app id.
     */
    public String appId;

    /**
     * package name.
     */
    public String packageName;

    /**
     * currency type.
     */
    public String currency;

    /**
     * amount.
     */
    public String orderAmount;

    /**
     * notify url.
     */
    public String notifyUrl;

    /**
     * time stamp.
     */
    public long timestamp;

    /**
     * sign method
     */
    public String signAlgorithm = "RSA";

    /**
     * sign value
     */
    public String signature;

    /**
     * order number.
     */
    public String orderNo;

    /**
     * service id.
     */
    public String serviceId;

    /**
     * channel id.
     */
    public String channelId;

    /**
     * status.
     */
    public String orderState;

    /**
     * payUrl .
     */
    public String payUrl;

    /**
     * merchant name.
     */
    public String merchantName;

    public String tradeTime;
}
