package com.huawei.pay.server.api.response.verify;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 请求参数
 *
 */
public final class VerifyRequest extends DeviceInfo {
    /**
     * type
     */
    public String type = "1";

    /**
     * 商户Key
     */
    public String merchantKey;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 应用Id
     */
    public String appId;
    /**
     * 用户标识
     */
    public String accountId;

    /**
     * 验证码
     */
    public String verifyCode;

    /**
     * 证件号码
     */
    public String idNo;

    /**
     * 证件类型
     */
    public String idType;

    /**
     * 跳转地址
     */
    public String redirectUrl;

}
