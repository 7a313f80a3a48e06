/*
 * Request used to query a consumer, with a cancel reason.
 */
package com.huawei.pay.server.consumer;

public final class ConsumerQueryRequest extends BaseRequest {
	/**
	 * Starts as an empty string rather than null.
	 */
	public String cancelReason = "";

}
