/*
 * Turns a bind-card PayResponse into a message on a weakly held Handler. Return codes "0", "80114"
 * and "80115" count as success and post successWhat with the response; any other code posts
 * failWhat with it. If the Handler has already been garbage-collected, the result is dropped after
 * a debug log.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.request.PayResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class BindCardCallback implements Callback {
    private int failWhat;
    /**
     * Held weakly so that a pending request does not keep the Handler, and whatever it references,
     * from being collected.
     */
    private WeakReference<Handler> handlerRef;
    private int successWhat;

    protected BindCardCallback(Handler handler, int successWhat, int failWhat) {
        this.handlerRef = new WeakReference<>(handler);
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 baseResult) {
        PayResponse response = (PayResponse) baseResult;
        Handler handler = this.handlerRef.get();
        if (handler == null) {
            Logger.d("hwpaysdk", "onRequestResponse handler is null", false);
        } else if (response != null) {
            String returnCode = response.returnCode;
            // Constant-first equals keeps a null returnCode from throwing; null simply counts as
            // failure.
            boolean succeeded = "80114".equals(returnCode) || "80115".equals(returnCode) || "0".equals(returnCode);
            if (succeeded) {
                handler.sendMessage(handler.obtainMessage(this.successWhat, response));
            } else {
                handler.sendMessage(handler.obtainMessage(this.failWhat, response));
            }
        } else {
            // A null result posts failWhat with PayResponse("-1").
            handler.sendMessage(handler.obtainMessage(this.failWhat, new PayResponse("-1")));
            HwPayLog.logError("the response is NULL or not instanceof rxqBindCard.");
        }
    }
}
