/*
 * Carries every setting a bind or unbind request needs as public mutable fields: server location,
 * locale, timeout, app and merchant identity, order and product data, card details and redirect
 * targets. Most fields start null. version starts as "1", remark and payNote2 as empty strings and
 * haltUrl as "halturl", so callers that leave them unset still send those values. Nothing here
 * validates or copies data; the caller fills the fields before handing the object to BindHandler.
 */
package com.huawei.pay.server.api.response.bind;

/**
 * 支付配置
 *
 */
public final class PaymentConfig {
    /**
     * 服务器地址
     */
    public String serverUrl;

    /**
     * 服务路径
     */
    public String serverPath;

    /**
     * 国家地区编码
     */
    public String locale;

    /**
     * 超时时间
     */
    public long timeout;

    /**
     * 版本
     */
    public String version = "1";

    /**
     * appId
     */
    public String appId;

    /**
     * appSecret
     */
    public String appSecret;

    /**
     * 商户密钥
     */
    public String merchantKey;

    /**
     * 应用编号
     */
    public String serviceId;

    /**
     * 渠道编号
     */
    public String channelId;

    /**
     * 请求ID
     */
    public String requestId;

    /**
     * 交易号
     */
    public String transactionId;

    /**
     * 回调地址
     */
    public String callbackUrl;

    /**
     * 手机号.
     */
    public String phoneNo;

    /**
     * 用户账号.
     */
    public String accountId;

    /**
     * 银行编码
     */
    public String bankCode;

    /**
     * 商户订单号
     */
    public String orderNo;

    /**
     * 商户名
     */
    public String merchantName;

    /**
     * 商品名
     */
    public String productName;

    /**
     * 商品编码
     */
    public String productCode;

    /**
     * 备注
     */
    public String remark = "";

    /**
     * 签名算法
     */
    public String signAlgorithm;

    /**
     * 用户令牌
     */
    public String sessionId;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 户名
     */
    public String cardName;

    /**
     * 有效期
     */
    public String cardExpiry;

    /**
     * 备注信息
     */
    public String payNote;

    /**
     * 回跳页面
     */
    public String haltUrl = "halturl";

    /**
     * 附加备注
     */
    public String payNote2 = "";

    /**
     * 回跳地址
     */
    public String redirectUrl;

    /**
     * 订单标题
     */
    public String orderTitle;

    /**
     * Has no default, so it stays null unless the caller sets it.
     */
    public String environment;

    /**
     * Stored as a String rather than a number, unlike timeout, and also null until set.
     */
    public String serverPort;
}
