package com.huawei.wallet.logic.callback;

/**
 * A job's result handed to a ResultCallback.
 */
public class CallbackResult {
    public String data;
}
