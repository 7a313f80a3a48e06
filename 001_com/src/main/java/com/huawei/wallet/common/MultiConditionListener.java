/*
 * Callback interface for AuthTask; done runs on the thread whose notifyStep completed the mask.
 */
package com.huawei.wallet.common;

/**
 * Told once every condition of an AuthTask has been met.
 */
public interface MultiConditionListener {
    void done();
}
