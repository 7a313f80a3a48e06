/*
 * Plain data for a payment order passed to PayService.pay. Every String field starts as null
 * except reserved, which is empty, and isDebug starts false. None of the fields are checked here.
 */
package com.huawei.pay.server.request;

public final class PayRequest {
	/**
	 * 调用支付SDK的应用APPID
	 */
	public String appId;
	/**
	 * 交易币种
	 */
	public String currency;
	/**
	 * 商品描述
	 */
	public String orderDesc;
	/**
	 * 应用商户订单号
	 */
	public String orderId;
	/**
	 * 支付场景解决方案
	 */
	public String tradeType;
	/**
	 * 调用支付SDK的应用包名
	 */
	public String packageName;
	/**
	 * 订单总金额
	 */
	public String amount;
	/**
	 * 支付通知地址
	 */
	public String notifyUrl;
	/**
	 * 渠道商ID
	 */
	public String channelId;
	/**
	 * 调用支付SDK的服务ID
	 */
	public String merchantId;
	/**
	 * 商家名称
	 */
	public String merchantName;
	/**
	 * 调用SDK版本号
	 */
	public String version;
	public String signType;
	public String cardNo;
	public String cardType;
	/**
	 * 签名。
	 */
	public String sign;
	/**
	 * 时间戳
	 */
	public String timestamp;
	public String sessionId;
	/**
	 * 用户的终端的IP地址
	 */
	public String clientIp;
	/**
	 * 平台类型
	 */
	public String platformType;
	/**
	 * SDK自定义参数
	 */
	public String extra;

	/**
	 * SDK保留字段
	 */
	public String reserved = "";

	/** 是否为debug模式 */
	public boolean isDebug;

	/**
	 * 点卡类型
	 */
	public String payMethod;
	
	/**
	 * 备注信息
	 */
	public String remark;

    public String bankCode;
}
