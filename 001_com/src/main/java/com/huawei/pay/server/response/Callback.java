/*
 * Receives one result; the bound to BaseResult2 lets every handler call isSuccess.
 */
package com.huawei.pay.server.response;

public abstract interface Callback<T extends BaseResult2> {
    public abstract void onResult(T result);
}
