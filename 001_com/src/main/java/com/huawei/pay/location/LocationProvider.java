/*
 * Start and stop operations shared by the network and Baidu location providers.
 */
package com.huawei.pay.location;

/**
 * 位置供应商接口
 */
public interface LocationProvider {

    void start();

    void stop();

}
