package com.huawei.pay.server.api.response.sign;

import com.huawei.pay.server.response.DeviceInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 签约请求参数
 */
public final class SignRequest extends DeviceInfo implements Serializable {
    /**
     * 交易流水号
     */
    public String transactionId;

    /**
     * 商户订单号
     */
    public String orderNo;

    /**
     * 商户名称
     */
    public String merchantName;

    /**
     * appId
     */
    public String appId;

    /**
     * 服务编码
     */
    public String serviceId;

    /**
     * 用户令牌
     */
    public String sessionId;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 签名算法
     */
    public String signAlgorithm = "RSA";

    /**
     * 签名串
     */
    public String signature;

    /**
     * 通知地址
     */
    public String notifyUrl;

    /**
     * 随机数
     */
    public String nonce;

    /**
     * 渠道编码
     */
    public String channelId;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 版本
     */
    public String version;

    /**
     * 请求ID
     */
    public String requestId;

    /**
     * 签约类型
     */
    public int signType = 0;

    /**
     * 拓展参数
     */
    public HashMap<String, Object> extras;
}
