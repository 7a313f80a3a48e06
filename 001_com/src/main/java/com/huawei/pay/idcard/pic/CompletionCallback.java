/*
 * Callback that receives the integer index of a completed item.
 */
package com.huawei.pay.idcard.pic;

public interface CompletionCallback {
    void onCompleted(int index);
}
