/*
 * Turns the executor's unbind-card outcome into a QueryResponse for the caller. A non-empty body
 * goes through CardBindManager.parseUnbindCardResult, and an empty or null body yields code -1. A
 * failure code is wrapped unchanged.
 */
package com.huawei.pay.server.card.bind;

import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.request.QueryResponse;
import com.huawei.pay.server.request2.ResultCallback;

final class UnbindCardCallback
implements ResultCallback {
    final CardBindManager manager;
    final Callback<QueryResponse> callback;

    UnbindCardCallback(CardBindManager manager, Callback<QueryResponse> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
    	QueryResponse unbindResult;
    	if (!TextUtils.isEmpty((CharSequence)result)) {
    		unbindResult = CardBindManager.parseUnbindCardResult(result);
          } else {
        	  unbindResult = new QueryResponse("-1");
          }
    	this.callback.onResult(unbindResult);
    }

    @Override
    public final void onFailure(String code) {
    	this.callback.onResult(new QueryResponse(code));
    }
}
