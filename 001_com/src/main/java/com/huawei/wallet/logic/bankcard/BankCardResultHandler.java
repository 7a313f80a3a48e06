/*
 * Registered with CallbackManager under a scan's callback id, this handler maps the result code to
 * one BankCardCallback method.
 */
package com.huawei.wallet.logic.bankcard;

import com.huawei.wallet.logic.event.CallbackManager;

/**
 * Hands the capture screen's result to the scan request's callback: RESULT_OK (-1) with a
 * BankCardCallBackInfo, RESULT_CANCELED (0), anything else a failure.
 */
public class BankCardResultHandler implements CallbackManager.EventHandler {
    private final BankCardRecoProxy proxy;

    public BankCardResultHandler(BankCardRecoProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onEvent(int resultCode, Object data) {
        BankCardCallback callback = proxy.callback;
        // A request without a callback drops the result silently.
        if (callback == null) {
            return;
        }
        // RESULT_OK with any other data, such as null, falls through to onIdentifyFail rather than
        // success.
        if (resultCode == -1 && data instanceof BankCardCallBackInfo) {
            callback.onIdentifySuccess((BankCardCallBackInfo) data);
        } else if (resultCode == 0) {
            callback.onIdentifyCancel();
        } else {
            callback.onIdentifyFail();
        }
    }
}
