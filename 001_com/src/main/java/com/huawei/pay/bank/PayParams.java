/*
 * Four payment parameter strings, each defaulting to "" rather than null.
 */
package com.huawei.pay.bank;

public final class PayParams {
    public String transId = "";
    public String notifyUrl = "";
    public String signData = "";
    public String extra = "";
}
