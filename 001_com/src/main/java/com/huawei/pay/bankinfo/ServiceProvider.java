/*
 * Holds the one shared ServiceHolder, created when the class is first loaded.
 */
package com.huawei.pay.bankinfo;

public final class ServiceProvider {
    public static final ServiceHolder holder = new ServiceHolder((byte)0);
}
