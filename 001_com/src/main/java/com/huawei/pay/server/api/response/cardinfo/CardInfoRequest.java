package com.huawei.pay.server.api.response.cardinfo;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 服务器请求参数
 *
 */
public final class CardInfoRequest extends DeviceInfo {
    /**
     * 银行卡号
     */
    public String cardNo;

    /**
     * appId
     */
    public String appId;

    /**
     * 签名算法
     */
    public String signAlgorithm = "RSA256";

    /**
     * 商户Key
     */
    public String merchantKey;

    /**
     * 渠道编号
     */
    public String channelId;

    /**
     * 回跳地址
     */
    public String redirectUrl;

    /**
     * 卡列表
     */
    public String cardList;

    /**
     * 卡状态
     */
    public String cardStatus;

    /**
     * 卡备注
     */
    public String cardRemark;

    /**
     * 卡片品牌
     */
    public String cardBrand;

    /**
     * 卡用户
     */
    public String cardHolder;


}
