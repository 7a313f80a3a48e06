/*
 * Callback interface with a single no-argument, no-result method, onComplete.
 */
package com.huawei.pay.callback;

public interface PayCompletionListener {

    void onComplete();
}
