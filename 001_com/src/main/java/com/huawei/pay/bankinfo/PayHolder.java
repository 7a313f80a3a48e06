/*
 * Holds one shared PayRequestFactory, built when the class is initialised.
 */
package com.huawei.pay.bankinfo;

public final class PayHolder {
    public static final PayRequestFactory instance = new PayRequestFactory((byte) 0);
}
