/*
 * Turns the executor's bind-card outcome into a PayResponse for the caller. A non-empty body is
 * parsed by CardBindManager.parseBindCardResult, and an empty or null body becomes a response with
 * code -1. A failure code is passed through unchanged.
 */
package com.huawei.pay.server.card.bind;

import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.request.PayResponse;
import com.huawei.pay.server.request2.ResultCallback;

final class BindCardCallback
implements ResultCallback {
    final CardBindManager manager;
    final Callback<PayResponse> callback;

    BindCardCallback(CardBindManager manager, Callback<PayResponse> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
    	PayResponse bindResult;
    	if (!TextUtils.isEmpty((CharSequence)result)) {
    		bindResult = CardBindManager.parseBindCardResult(result);
          } else {
        	  bindResult = new PayResponse("-1");
          }
          this.callback.onResult(bindResult);
    }

    @Override
    public final void onFailure(String code) {
    	this.callback.onResult(new PayResponse(code));
    }
}
