/*
 * Describes a payment channel on top of the device fields from DeviceInfo: merchant and app
 * identity, channel id, name, status and address, callback address and card details. cardList and
 * payRemark start as empty strings; every other field starts null.
 */
package com.huawei.pay.server.api.response.channel;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 渠道信息类.
 *
 */
public final class ChannelInfo extends DeviceInfo {
    /**
     * 商户Key
     */
    public String merchantKey;

    /**
     * 编码
     */
    public String channelId;

    /**
     * 应用编码
     */
    public String appId;


    /**
     * 通道名称
     */
    public String name;

    /**
     * 渠道状态
     */
    public String channelStatus;

    /**
     * 卡列表
     */
    public String cardList = "";

    /**
     * 渠道地址
     */
    public String channelUrl;

    /**
     * 渠道备注
     */
    public String channelNote;

    /**
     * 回调地址
     */
    public String callbackUrl;

    /**
     * 支付备注
     */
    public String payRemark = "";

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 户名
     */
    public String cardName;

    /**
     * 有效期
     */
    public String cardExpiry;

    /**
     * Like channelRemark below, has no default and stays null until set.
     */
    public String productName;

    public String channelRemark;
}
