/*
 * Adapts the executor's string outcome to the caller's ConsumerInfoResult callback: a success body
 * is parsed with ConsumerInfoResult.parse, and a failure code is wrapped unchanged.
 */
package com.huawei.pay.server.account.password;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.server.request2.ResultCallback;

final class SetConsumerInfoCallback
implements ResultCallback {
	/**
	 * Non-null, because both senders check the callback before building this object.
	 */
	Callback<ConsumerInfoResult> callback;

    SetConsumerInfoCallback(Callback<ConsumerInfoResult> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
    	this.callback.onResult(ConsumerInfoResult.parse(result));
    }

    @Override
    public final void onFailure(String code) {
    	this.callback.onResult(new ConsumerInfoResult(code));
    }
}
