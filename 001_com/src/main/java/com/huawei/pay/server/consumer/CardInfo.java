package com.huawei.pay.server.consumer;

/**
 * 卡信息
 */
public final class CardInfo extends BaseRequest {
	/**
	 * 银行卡卡号
	 */
	public String cardNo = "";
	/**
	 * 银行卡ID
	 */
	public String cardId;
	/**
	 * 卡持卡人
	 */
	public String cardHolder = "";
}
