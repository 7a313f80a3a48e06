/*
 * Reports either an error with a message or a normal finish.
 */
package com.huawei.pay.bankinfo;

public interface PaySdkCallback
{
    void onError(String message);

    void onFinish();
}
