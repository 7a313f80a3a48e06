package com.huawei.pay.server.account.password;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.biz.api.consumer.ConsumerResult;
import com.huawei.pay.server.request2.ResultCallback;

final class SetConsumerInfoCallback
implements ResultCallback {
	Callback<ConsumerResult> callback;

    SetConsumerInfoCallback(Callback<ConsumerResult> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
    	this.callback.onResult(ConsumerResult.parse(result));
    }

    @Override
    public final void onFailure(String code) {
    	this.callback.onResult(new ConsumerResult(code));
    }
}
