/*
 * Request that binds a card, carrying bind token, card id and bind time.
 */
package com.huawei.pay.server.consumer;

/**
 * 绑卡请求
 */
public final class BindRequest extends BaseRequest {
	/**
	 * 绑卡标识
	 */
	public String bindToken;
	public String cardId;
	/**
	 * 绑卡时间
	 */
	public long bindTime;
}
