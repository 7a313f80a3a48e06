/*
 * Result of a payment query; it extends BaseResult, so applyPassInfo can fill its password and
 * lock counters.
 */
package com.huawei.pay.server.request;

import com.huawei.pay.server.response.BaseResult;

public final class QueryResponse extends BaseResult {
	public QueryResponse() {
	}

	public QueryResponse(String returnCode) {
		super(returnCode);
	}
	public QueryResponse(String returnCode, String errorDesc, String extraInfo) {
		super(returnCode, errorDesc, extraInfo);
	}
}
