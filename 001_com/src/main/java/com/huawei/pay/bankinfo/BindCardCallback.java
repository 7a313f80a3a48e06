package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.request.PayResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

/**
 * The Handler is held only weakly. If it has been collected, the result is dropped with just a
 * debug log.
 */
final class BindCardCallback implements Callback {
    private int failWhat;
    private WeakReference<Handler> handlerRef;
    private int successWhat;

    protected BindCardCallback(Handler handler, int i, int i2) {
        this.handlerRef = new WeakReference<>(handler);
        this.successWhat = i;
        this.failWhat = i2;
    }

    @Override
    public final void onResult(BaseResult2 baseResult) {
        PayResponse rxqBindCardRequest = (PayResponse) baseResult;
        Handler handler = this.handlerRef.get();
        if (handler == null) {
            Logger.d("hwpaysdk", "onRequestResponse handler is null", false);
        } else if (rxqBindCardRequest != null) {
            String str = rxqBindCardRequest.returnCode;
            // "80114" and "80115" are posted as success along with "0". The result goes with the
            // message, so receivers can tell the codes apart.
            boolean z = "80114".equals(str) || "80115".equals(str) || "0".equals(str);
            if (z) {
                handler.sendMessage(handler.obtainMessage(this.successWhat, rxqBindCardRequest));
            } else {
                handler.sendMessage(handler.obtainMessage(this.failWhat, rxqBindCardRequest));
            }
        } else {
            // A null result posts failWhat with PayResponse("-1").
            handler.sendMessage(handler.obtainMessage(this.failWhat, new PayResponse("-1")));
            HwPayLog.logError("the response is NULL or not instanceof rxqBindCard.");
        }
    }
}
