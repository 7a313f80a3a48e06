/*
 * Entry points for querying, binding, updating and deleting a consumer; each takes a Context, a
 * request and a callback that receives a ConsumerInfoResult.
 */
package com.huawei.pay.server.consumer;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

public interface ConsumerInfoService {
	public boolean queryConsumer(Context context, ConsumerQueryRequest request,
			Callback<ConsumerInfoResult> callback);

	/**
	 * Deleting and querying by token share the TokenQueryRequest type.
	 */
	public boolean deleteConsumer(Context context, TokenQueryRequest request,
			Callback<ConsumerInfoResult> callback);

	public boolean queryConsumerByToken(Context context,
			TokenQueryRequest request, Callback<ConsumerInfoResult> callback);

	public boolean bindConsumer(Context context, BindRequest request,
			Callback<ConsumerInfoResult> callback);

	/**
	 * Updates are sent as PayPassQuizParams rather than a plain BaseRequest.
	 */
	public boolean updateConsumer(Context context, PayPassQuizParams request,
			Callback<ConsumerInfoResult> callback);
}
