/*
 * Payment operations: start a payment or query one, each answering through a callback typed to its
 * own response.
 */
package com.huawei.pay.server.request;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 支付服务
 */
public interface PayService {
	public boolean pay(Context context, PayRequest request,
			Callback<PayResponse> callback);

	public boolean query(Context context, QueryRequest request,
			Callback<QueryResponse> callback);

}
