/*
 * Exposes an integer type and a string pid for a payment request.
 */
package com.huawei.pay.request;

public interface PayRequestInfo {
    public int getType();

    public String getPid();

}
