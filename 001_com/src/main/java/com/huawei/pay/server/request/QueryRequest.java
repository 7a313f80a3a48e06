/*
 * Query for a payment, adding app, key/value and merchant fields to the inherited device id,
 * serial and flag.
 */
package com.huawei.pay.server.request;

import com.huawei.pay.server.response.DeviceInfo;

public final class QueryRequest extends DeviceInfo {
	/**
	 * 应用Id
	 */
	public String appId;
	/**
	 * 查询字段的键
	 */
	public String queryKey;
	/**
	 * 查询字段的值
	 */
	public String queryValue;

	/**
	 * 商户id
	 */
	public String merchantId;

	/**
	 * 商户名称
	 */
	public String merchantName;

	public String sessionId;
	public boolean isFinal;
}
