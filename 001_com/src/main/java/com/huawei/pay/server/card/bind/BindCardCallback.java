package com.huawei.pay.server.card.bind;

import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.biz.api.card.BindResult;
import com.huawei.pay.server.request2.ResultCallback;

final class BindCardCallback
implements ResultCallback {
    final CardBindManager manager;
    final Callback<BindResult> callback;

    BindCardCallback(CardBindManager manager, Callback<BindResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
    	BindResult bindResult;
    	if (!TextUtils.isEmpty((CharSequence)result)) {
    		bindResult = CardBindManager.parseBindCardResult(result);
          } else {
        	  bindResult = new BindResult("-1");
          }
          this.callback.onResult(bindResult);
    }

    @Override
    public final void onFailure(String code) {
    	this.callback.onResult(new BindResult(code));
    }
}
