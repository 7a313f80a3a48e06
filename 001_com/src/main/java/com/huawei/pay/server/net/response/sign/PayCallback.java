package com.huawei.pay.server.net.response.sign;

/**
 * Type of PayChannelManager.payCallback; nothing calls members on it.
 */
public interface PayCallback {
}
