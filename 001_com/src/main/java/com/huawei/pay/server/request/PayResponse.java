/*
 * Result of a payment call, carrying pay URL, token, method and signature alongside the base
 * return code.
 */
package com.huawei.pay.server.request;

import com.huawei.pay.server.response.BaseResult2;

/**
 * 支付结果.
 */
public final class PayResponse extends BaseResult2 {
	/**
	 * These strings default to empty rather than null.
	 */
	public String payUrl = "";
	public String payToken = "";
	/**
	 * 支付方式
	 */
	public String method = "";
	/**
	 * 签名
	 */
	public String signature = "";
	public String token = "";

	/**
	 * Leaves returnCode null, so isSuccess is false until a code is set.
	 */
	public PayResponse() {
	}

	public PayResponse(String returnCode) {
		super(returnCode);
	}

	public PayResponse(String returnCode, String errorDesc, String extraInfo) {
		super(returnCode, errorDesc, extraInfo);
	}
	
}
