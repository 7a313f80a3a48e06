package com.huawei.pay.server.api.response.channel;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 渠道查询类.
 */
public final class ChannelRequest extends DeviceInfo {
    /**
     * 编码
     */
    public String channelId;

    /**
     * 签名
     */
    public String signature;

    /**
     * appid
     */
    public String appId;
}
