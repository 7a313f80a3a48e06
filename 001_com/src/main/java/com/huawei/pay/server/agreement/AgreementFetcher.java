/*
 * Declares one asynchronous operation: fetch a user agreement described by an AgreementRequest and
 * deliver the parsed AgreementResponse through a Callback.
 */
package com.huawei.pay.server.agreement;

import com.huawei.pay.server.response.Callback;

/**
 * 用户协议请求
 */
public interface AgreementFetcher {
	public void fetchAgreement(AgreementRequest request,
			Callback<AgreementResponse> callback);
}
