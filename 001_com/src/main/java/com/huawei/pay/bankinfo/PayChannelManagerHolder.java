/*
 * Creates the shared PayChannelManager when this class is first initialized.
 */
package com.huawei.pay.bankinfo;

/**
 * 单例持有类
 * 
 *
 */
public final class PayChannelManagerHolder
{
    public static final PayChannelManager channelManager = new PayChannelManager((byte) 0);
}
